package callback;

/**
 * Hears which picture of the 图集 grid was tapped.
 */
public interface TextInputCallback {
    void onIllustrationSelected(String imageUrl);
}
