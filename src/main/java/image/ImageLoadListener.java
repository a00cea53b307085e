package image;

/**
 * Hears about a question photo that PhotoRequests could not load.
 */
public interface ImageLoadListener {
    void onImageLoaded(String img);
}
