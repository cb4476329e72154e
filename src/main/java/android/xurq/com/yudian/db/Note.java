package android.xurq.com.yudian.db;

import org.litepal.crud.LitePalSupport;

/**
 * One note, mapped to its table by litepal.xml. id is set by save.
 */
public class Note extends LitePalSupport {
    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
