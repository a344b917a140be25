package app.calls;

/**
 * A country of the picker: its display name, its "+code" text and its flag emoji.
 */
public class Contact {
    private final String name;
    private final String code;
    private final String flag;

    public Contact(String name, String code, String flag) {
        this.name = name;
        this.code = code;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getFlag() {
        return flag;
    }

    public String getSortKey() {
        return name;
    }
}
