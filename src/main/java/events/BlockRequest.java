package events;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.ApiClient;
import app.db.PhoneDao;
import app.util.PhoneNumberHelper;

/**
 * Bans or unbans numbers: the local ban flag is stored when the job is added, and the server list
 * is changed when it runs.
 */
public class BlockRequest extends ApiEvent {

    private final ArrayList<String> numbers = new ArrayList<>();
    private final boolean ban;

    public BlockRequest(List<String> numbers, boolean ban, String action) {
        super("ban", action, 2);
        for (String number : numbers) {
            String key = PhoneNumberHelper.getInstance().normalize(number);
            if (!TextUtils.isEmpty(key) && !this.numbers.contains(key)) this.numbers.add(key);
        }
        this.ban = ban;
    }

    public BlockRequest(String number, boolean ban, String action) {
        this(Collections.singletonList(number), ban, action);
    }

    @Override
    public void onAdded() {
        PhoneDao dao = PhoneDao.getInstance();
        for (String number : numbers) {
            // getByNumber gives a blank record for an unknown number, so the number is set here.
            PhoneDao.PhoneRecord record = dao.getByNumber(number);
            record.setNumber(number);
            record.setBanned(ban);
            dao.save(record, true);
            broadcast(number);
        }
    }

    @Override
    public void onRun() throws Throwable {
        for (String number : numbers) {
            // unbanPhone posts to v2/ban/add (it reports POST_bans): it is the ban call.
            await(ban ? ApiClient.getInstance().unbanPhone(number) : ApiClient.getInstance().deleteBan(number));
        }
    }
}
