/*
 * Callbacks from RateButton for rating changes, submission and activation changes.
 */
package tv.zalvetra.console.ui;

public interface RatingChangedListener {
    void onRatingChanged(Integer rating);
    void onRatingSubmitted(int rating);
    void onActiveChanged(boolean active);
}
