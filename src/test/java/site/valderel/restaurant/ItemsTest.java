/*
 * Drives the Items menu screen under Robolectric: open starts it with a Cat extra and lets the
 * main looper run for a second, and row and click reach into the RecyclerView's laid-out children.
 * Assertions read views, and they read the database through the ScreenTest helpers, the latest
 * dialog and the latest toast. Each test covers one behaviour of a row or of the screen:
 * expanding, liking, commenting, adding to the order, the customize popup and the full-screen
 * picture. The items field is replaced on every open call, so row and click act on the screen
 * opened last.
 */
package site.valderel.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ItemsTest extends ScreenTest {

    private Items items;

    private Items open(String cat) {
        items = Robolectric.buildActivity(Items.class, new Intent().putExtra("Cat", cat)).setup().get();
        idle(1000);
        return items;
    }

    /**
     * getChildAt counts only children that are laid out, so a position works only while that row
     * is on screen.
     */
    private View row(int position) {
        return ((RecyclerView) items.findViewById(R.id.ItemsRV)).getChildAt(position);
    }

    /**
     * Idles after the click so work posted to the main looper has run before the test asserts.
     */
    private void click(int position, int id) {
        row(position).findViewById(id).performClick();
        idle(1000);
    }

    @Test
    public void listsTheCategoryAndBackReturnsToCategories() {
        open("Meals");
        // The title joins the category name and Menu with a line break.
        assertEquals("Meals\nMenu", text(items.getWindow().getDecorView(), R.id.txtMenuTitle));
        assertEquals(6, ((RecyclerView) items.findViewById(R.id.ItemsRV)).getChildCount());
        assertEquals("Tawook", text(row(0), R.id.txtTitle));
        assertEquals("8000 L.L.", text(row(0), R.id.txtprice));
        assertEquals("400 cal", text(row(0), R.id.txtWeight));
        assertEquals("4", text(row(0), R.id.txtNoOfLikes));
        assertEquals(1f, ((RatingBar) row(0).findViewById(R.id.ratingBar)).getRating(), 0f);
        assertTrue(text(row(0), R.id.txtDiscription).startsWith("Shish taouk"));

        // Back must start Categories carrying a fromItems extra.
        pressBack(items);
        idle(1000);
        assertTrue(opened(items, Categories.class).hasExtra("fromItems"));
    }

    @Test
    public void expandingShowsTheDetailsAndEditOnlyForSandwiches() {
        // These are the views an expanded row shows and a collapsed row hides; btnEdit is checked
        // apart because collapsing makes it INVISIBLE, not GONE.
        int[] shown = {R.id.txtDiscription, R.id.txtNoOfLikes, R.id.btnLike, R.id.btnComment};
        open("Sandwiches");
        click(0, R.id.txtExpand);
        for (int id : shown) assertEquals(View.VISIBLE, row(0).findViewById(id).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.btnEdit).getVisibility());
        click(0, R.id.txtExpand);
        for (int id : shown) assertEquals(View.GONE, row(0).findViewById(id).getVisibility());
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.btnEdit).getVisibility());

        // Drinks rows expand with a comment button but keep edit invisible.
        open("Drinks");
        click(0, R.id.txtExpand);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.btnComment).getVisibility());
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.btnEdit).getVisibility());
    }

    @Test
    public void likeAndUnlikeChangeOnlyThisCategorysItem() {
        open("Sandwiches");
        click(0, R.id.txtExpand);
        click(0, R.id.btnLike);
        // Item 1 is the first Sandwiches row with 29 seeded likes, so one like must raise it to 30
        // and set Liked; the second click below must undo both.
        assertEquals(30, number("select LikesNo from MenuItems where ItemId = 1"));
        assertEquals(1, number("select Liked from MenuItems where ItemId = 1"));
        assertEquals("30", text(row(0), R.id.txtNoOfLikes));
        // After the reload the adapter still holds the eight Sandwiches items.
        assertEquals(8, ((RecyclerView) items.findViewById(R.id.ItemsRV)).getAdapter().getItemCount());
        // Meals holds a Tawook too; it keeps its likes.
        assertEquals(4, number("select LikesNo from MenuItems where ItemId = 9"));

        click(0, R.id.btnLike);
        assertEquals(29, number("select LikesNo from MenuItems where ItemId = 1"));
        assertEquals(0, number("select Liked from MenuItems where ItemId = 1"));
        assertEquals("29", text(row(0), R.id.txtNoOfLikes));
    }

    /**
     * The short 480dp screen makes rows scroll off, so the RecyclerView reuses their views for
     * later rows.
     */
    @Test
    @Config(qualifiers = "w360dp-h480dp")
    public void aRowScrolledIntoAReusedViewShowsItsOwnLike() {
        // Marks items 1 to 7 liked, leaving only item 8, the last Sandwiches row, unliked; a
        // reused view that kept an earlier row's checked state would fail this test.
        db().Exec("Update MenuItems set Liked = 1 where ItemId < 8");
        open("Sandwiches");
        RecyclerView list = items.findViewById(R.id.ItemsRV);
        list.scrollBy(0, 10000);
        View last = list.getLayoutManager().findViewByPosition(7);
        assertFalse(((ToggleButton) last.findViewById(R.id.btnLike)).isChecked());
        // An unliked like button shows at half alpha.
        assertEquals(0.5f, last.findViewById(R.id.btnLike).getAlpha(), 0f);
    }

    @Test
    public void anEmptyCommentIsRefusedAndAWrittenOneClosesTheDialog() {
        open("Drinks");
        // Row 1 in Drinks is Cola, the title the comment dialog must show.
        click(1, R.id.txtExpand);
        click(1, R.id.btnComment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Cola", text(dialog.getWindow().getDecorView(), R.id.txtcmtTitle));
        EditText comment = dialog.findViewById(R.id.edtcmt);

        // Sending an empty comment sets an error on the field and leaves the dialog open.
        dialog.findViewById(R.id.btnSend).performClick();
        assertEquals("Please write your comment here!", comment.getError().toString());
        assertTrue(dialog.isShowing());

        comment.setText("Cold, please");
        dialog.findViewById(R.id.btnSend).performClick();
        // A sent comment clears the field and dismisses the dialog.
        assertEquals("", comment.getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void addOrdersAnItemOnceAndOpensTheOrder() {
        // Item 16 already has three ordered, so adding it must leave three rather than adding one,
        // while item 15, starting at zero, goes to one.
        db().Exec("Update OrderItem set NoOfItems = 3 where ItemId = 16");
        open("Drinks");
        click(0, R.id.btnAdd);
        assertEquals(1, quantity(15));
        assertEquals("Drinks", opened(items, Order.class).getStringExtra("Cat"));

        // Each add leaves for the Order screen, so the menu is reopened before the next step.
        open("Drinks");
        click(1, R.id.btnAdd);
        assertEquals(3, quantity(16));

        open("Drinks");
        // The order button on the screen also opens Order with the category.
        items.findViewById(R.id.order).performClick();
        idle(1000);
        assertEquals("Drinks", opened(items, Order.class).getStringExtra("Cat"));
    }

    @Test
    public void theCustomizePopupCancelsOrOrdersTheRow() {
        open("Sandwiches");
        View popup = items.findViewById(R.id.customize);
        click(2, R.id.btnEdit);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("Escalope", text(items.getWindow().getDecorView(), R.id.pop_name));
        // Exit hides the popup, toasts a cancel and leaves Escalope, item 3, unordered.
        items.findViewById(R.id.btnExit).performClick();
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals("Order canceled", ShadowToast.getTextOfLatestToast());
        assertEquals(0, quantity(3));

        click(2, R.id.btnEdit);
        // Finish orders item 3 once and opens Order for Sandwiches.
        items.findViewById(R.id.btnFinish).performClick();
        assertEquals(1, quantity(3));
        assertEquals("Sandwiches", opened(items, Order.class).getStringExtra("Cat"));
    }

    @Test
    public void aRowsPictureOpensFullScreenUnderABlackStatusBar() {
        open("Sandwiches");
        click(3, R.id.Img);
        Intent picture = opened(items, ShowPic.class);
        dbHelper helper = db();
        // ReadRecords fills Images for the category, so index 3 must be the image name sent for
        // the fourth row.
        helper.ReadRecords("Sandwiches");
        assertEquals(helper.Images.get(3), picture.getStringExtra("ImageName"));

        // ShowPic is then started from that same intent to check its own window and image view.
        ShowPic show = Robolectric.buildActivity(ShowPic.class, picture).setup().get();
        assertEquals(Color.BLACK, show.getWindow().getStatusBarColor());
        assertTrue(show.findViewById(R.id.imgshow).isShown());
    }
}
