package globaldata;

/**
 * One push message shown in the in-app banner: what it is about (id and type) and its text.
 */
public class DialogSharing {
    public String id;
    public String type;
    public String title;
    public String description;
    public String xmppGUID;
    public String fromPush;

    public DialogSharing(String id, String type, String title, String description, String xmppGUID, String fromPush) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.description = description;
        this.xmppGUID = xmppGUID;
        this.fromPush = fromPush;
    }
}
