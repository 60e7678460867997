package air.beat.music.kpop.model;

import java.io.Serializable;

/**
 * A track for BGMService: a bundled sample (negative id, file name under assets/sample/) or a
 * song file on the device (file name is its path).
 */
public class BGM implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String fileName;
    private String title;

    public BGM(int id, String fileName, String title) {
        this.id = id;
        this.fileName = fileName;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }
}
