/*
 * Describes a banner by id, image path and type string. Equality and hashing use the id and image
 * path only.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class SdkBanner implements Serializable {
    private static final long serialVersionUID = -5068237200757301005L;

    /**
     * Named string values for bannerType. The setter does not check that bannerType matches one of
     * them.
     */
    public static final String BANNERTYPE_PRODUCT = "Product";
    public static final String BANNERTYPE_AD = "Image";

    /**
     * bannerType is left null by this constructor and must be set separately.
     */
    public SdkBanner(int id, String imagePath) {
        this.id = id;
        this.imagePath = imagePath;
    }

    private String bannerType;
    private int id;
    private String imagePath;

    /**
     * Two banners are equal when both id and imagePath match. bannerType plays no part in the
     * comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof SdkBanner)) {
            return false;
        }

        SdkBanner another = (SdkBanner) o;
        if (another.id == id && another.imagePath.equals(imagePath)) {
            return true;
        }

        return false;
    }

    /**
     * Combines the same two fields as equals, with a null path counting as 0. For example, id 2
     * with a null path hashes to 62.
     */
    @Override
    public int hashCode() {
        return 31 * id + (imagePath == null ? 0 : imagePath.hashCode());
    }

    public String getBannerType() {
        return bannerType;
    }

    public int getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
