package classes;

/**
 * A customer note as a date and its text (Global_Application.arNotes).
 */
public class NameValue {

    private String date;
    private String description;

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
