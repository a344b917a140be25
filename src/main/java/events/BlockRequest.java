package events;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.ApiClient;
import app.core.PersonManager;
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
            // A number not met before is stored as the app stores any new number (with its person
            // link, which the black list's query joins), then flagged.
            PersonManager.getInstance().resolveNumberId(number, false);
            dao.setBannedAndSave(number, ban, true);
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
