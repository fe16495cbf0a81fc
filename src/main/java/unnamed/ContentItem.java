package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One parsed news entry or community member. For a member the link is the profile URL, the
 * picture URL its avatar and the description its gender. setImage keeps the downloaded picture.
 */
public class ContentItem {

    /**
     * Every field is null until its setter is called.
     */
    private String title;
    private String imageUrl;
    private String link;
    private String description;
    /**
     * Position in the array built by the parser.
     */
    private int index;
    /**
     * Null until setImage is called.
     */
    private Image image;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getTitle() {
        return this.title;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getLink() {
        return this.link;
    }

    public String getDescription() {
        return this.description;
    }
}
