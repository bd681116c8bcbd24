/*
 * Plain holder for one row's columns, filled by DBAdapter's readers and passed back to
 * DBAdapter.updateFavItem to store the favourite flag. Nothing is validated: fields stay null or
 * zero until a setter runs.
 */
package ir.galdanex.extera;

/**
 * One entry of the book: a row of table "main".
 */
public class Sh_Flower {

    /**
     * Row key; updateFavItem finds the row by it, and an id with no row, such as 99 in the tests,
     * makes it return false.
     */
    private int id;
    private String title;
    private String subject;
    private String img_adrs;
    private String content;
    private String more;
    // 1 when the entry is a favourite.
    private int fav;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getImg_adrs() {
        return img_adrs;
    }

    public void setImg_adrs(String img_adrs) {
        this.img_adrs = img_adrs;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public int getfav() {
        return fav;
    }

    /**
     * Only changes this object; the database keeps the old value until updateFavItem is called
     * with it.
     */
    public void setfav(int fav) {
        this.fav = fav;
    }
}
