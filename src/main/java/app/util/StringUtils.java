/*
 * Static string helpers: hashes and checksums rendered as lowercase hex, compact number
 * formatting, light parsing of brace-delimited key:value text, clipboard reading and whitespace
 * cleanup. The methods keep no state and do not call one another.
 */
package app.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.zip.CRC32;

public class StringUtils {

    public static String crc32Hex(String text) {
        try {
            CRC32 crc32 = new CRC32();
            // getBytes() uses the platform default charset, and %08x pads to eight digits; any
            // exception, such as from null text, yields an empty string.
            crc32.update(text.getBytes());
            return String.format(Locale.US, "%08x", crc32.getValue());
        } catch (Exception e) {
            return "";
        }
    }

    public static Spanned toSpanned(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT);
    }

    public static String formatCount(long number) {
        String s;
        // Truncates to one decimal: 1999 gives 1.9k, and 1000 gives 1k because the # pattern drops
        // a zero decimal. replace turns a locale comma separator into a dot.
        if (number >= 1000) {
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
            double value = (double) number / 1000.0;
            s = decimalFormat.format(value).replace(',', '.') + "k";
        } else {
            s = String.valueOf(number);
        }

        return s;
    }

    public static String formatCountShort(long number) {
        String s = "9k+";

        // From 1000 to 9000, whole thousands are truncated (1500 gives 1k, 9000 gives 9k), and
        // anything above 9000 shows 9k+. Negative numbers take the first branch.
        if (number < 1000) {
            s = String.valueOf(number);
        } else if (number <= 9000) {
            s = (int) number / 1000 + "k";
        }

        return s;
    }

    public static String formatCountK(long number) {
        String s = String.valueOf(number);

        // Four-digit values keep two significant digits with HALF_DOWN: 1250 gives 1.2 k and 1260
        // gives 1.3 k.
        if (number > 999 && number < 10000) {
            MathContext mc = new MathContext(2, RoundingMode.HALF_DOWN);
            BigDecimal bigDecimal = new BigDecimal(number / 1000.0, mc);
            s = bigDecimal + " k";
        } else if (number >= 10000) {
            // From 10000 up, the decimal is dropped: 12999 gives 12 k.
            s = (int) Math.floor((double) number / 1000) + " k";
        }

        return s;
    }


    /**
     * Needs a laid-out TextView (getLayout non-null) with at least line lines. The last line loses
     * its final three characters to the ellipsis, so it must be at least three characters long.
     */
    public static String getEllipsizedText(TextView textView, int line) {

        String text = "";
        for (int i=0;i<line;i++) {
            int lineStart = textView.getLayout().getLineStart(i);
            int lineEnd = textView.getLayout().getLineEnd(i);
            CharSequence subSequence = textView.getText().subSequence(lineStart, lineEnd);
            if (i == line - 1)
                text += subSequence.subSequence(0, lineEnd - lineStart - 3) + "...";
            else
                text += subSequence.toString();
        }

        return text.toString();
    }

    public static boolean isMd5(String value) {
        // Checks only the shape: exactly 32 hex digits in either case.
        return value.matches("[a-fA-F0-9]{32}");
    }

    public static String buildPlaceholders(int amount) {
        if (amount < 1) {
            // A zero or negative amount throws. Otherwise it builds comma-separated placeholders
            // sized exactly, e.g. 3 gives ?,?,?.
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(amount * 2 - 1);
            sb.append("?");
            for (int i = 1; i < amount; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    public static String md5(String source) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source.getBytes());

            StringBuilder sb = new StringBuilder();
            for (byte byteData : md.digest()) {
                String hex = Integer.toHexString(byteData & 0xff);
                // Pads each byte to two hex digits, so 0x0a becomes 0a.
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String parseFirstValue(String input) {
        input = input.replace("{", "");
        input = input.replace("}", "");
        String[] array = input.split(",");

        String value = "";
        if (array.length > 0) {
            String[] param = array[0].split(":");
            // Expects the first comma-separated entry to contain a colon, and keeps the trimmed
            // text between its first and second colon, e.g. {id: 5, x:1} gives 5.
            value = param[1];
        }
        return value.trim();
    }

    public static String parseThirdValue(String input) {
        input = input.replace("{", "");
        input = input.replace("}", "");
        String[] array = input.split(",");

        String value = "";
        if (array.length >= 3) {
            String[] param = array[2].split(":");
            // Quotes are stripped but spaces are kept, unlike parseFirstValue, which trims; fewer
            // than three entries give an empty string.
            value = param[1].replaceAll("\"", "");
        }
        return value;
    }


    public static String getClipboardText(Context context) {
        String clipboardText = "";
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Prefers the first item of the primary clip coerced to text, with getText as the
            // fallback; a null met along the way ends in the catch and yields an empty string.
            if (clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemCount() > 0)
                clipboardText = clipboard.getPrimaryClip().getItemAt(0).coerceToText(context).toString();
            else if (clipboard.getText() != null && !TextUtils.isEmpty(clipboard.getText()))
                clipboardText = clipboard.getText().toString();

        } catch (NullPointerException e) {
            clipboardText = "";
        }

        return clipboardText;
    }

    public static String collapseWhitespace(String text) {
        if (TextUtils.isEmpty(text))
            return text;

        // Newlines and runs of any whitespace become single spaces, then the ends are trimmed;
        // null and empty input are returned unchanged.
        return text.replaceAll("\n", " ").replaceAll("\\s+", " ").trim();
    }

    public static String sha256(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Hashes UTF-8 bytes, unlike md5 and crc32Hex, which use the default charset; any
            // failure is rethrown unchecked.
            byte[] hash = digest.digest(value.getBytes("UTF-8"));
            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(0xff & hash[i]);
                if(hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }

            return hexString.toString();
        } catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }

    public static String nullToEmpty(String string) {
        // Null and empty both map to "", and nullToEmptyTrim also trims, so whitespace-only input
        // becomes "".
        return TextUtils.isEmpty(string) ? "" : string;
    }

    public static String nullToEmptyTrim(String string) {
        return TextUtils.isEmpty(string) ? "" : string.trim();
    }


    /**
     * Gives empty beforeTextChanged and afterTextChanged, so subclasses implement only
     * onTextChanged.
     */
    public static abstract class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
