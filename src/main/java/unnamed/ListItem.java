package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One parsed list entry (a movie, a video, a region). The loaders fill it; the detail is the
 * synopsis of a movie or the artist of a music video. setImage keeps the downloaded picture.
 */
public class ListItem {

    /**
     * Each field stays null, and the index stays 0, until its setter runs.
     */
    private String title;
    private String detail;
    private String link;
    private String imageUrl;
    private String id;
    /**
     * Position in the array built by the loader.
     */
    private int index;
    private String releaseDate;
    private String genre;
    private Actor[] actors;
    /**
     * Stays null until setImage is called, which allows the picture to arrive after the text
     * fields.
     */
    private Image image;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setActors(Actor[] actors) {
        // The array is kept as passed, so later changes to it also show through getActors.
        this.actors = actors;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDetail() {
        return this.detail;
    }

    public String getLink() {
        return this.link;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getReleaseDate() {
        return this.releaseDate;
    }

    public String getGenre() {
        return this.genre;
    }

    public Actor[] getActors() {
        return this.actors;
    }

    public Image getImage() {
        return this.image;
    }
}
