/*
 * QMUI continuous nested-scroll child that can also jump to an offset and report its scroll
 * metrics.
 */
package app.scroll;

public interface NestedScrollTarget extends com.qmuiteam.qmui.nestedScroll.IQMUIContinuousNestedScrollCommon {

    public void scrollTo(int to);

    public int getScrollOffsetRange();


    public int getContentHeight();

    public int getCurrentScroll();

}
