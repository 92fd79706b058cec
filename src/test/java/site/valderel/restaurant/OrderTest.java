/*
 * Drives the Order screen for a Sandwiches cart: open starts Order with a Cat extra and idles the
 * main looper, and orderTawookTwiceAndACola writes quantities straight into OrderItem. The tests
 * check the rows, the totals panel that btnup_down_arrow toggles, quantity changes, checkout,
 * delete, the empty cart and the shop link. Quantities are read back with ScreenTest.quantity, so
 * each step is checked in the database as well as on screen.
 */
package site.valderel.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OrderTest extends ScreenTest {

    private Order order;

    private Order open() {
        order = Robolectric.buildActivity(Order.class, new Intent().putExtra("Cat", "Sandwiches")).setup().get();
        idle(1000);
        return order;
    }

    private RecyclerView list() {
        return order.findViewById(R.id.orderRV);
    }

    private String text(int id) {
        return text(order.getWindow().getDecorView(), id);
    }

    private void click(int id) {
        order.findViewById(id).performClick();
        idle(1000);
    }

    /**
     * Must run before open so the screen is built from this cart: two of item 1 and one of item
     * 16.
     */
    private void orderTawookTwiceAndACola() {
        db().Exec("Update OrderItem set NoOfItems = 2 where ItemId = 1");
        db().Exec("Update OrderItem set NoOfItems = 1 where ItemId = 16");
    }

    @Test
    public void listsTheOrderChangesQuantitiesAndTotalsThem() {
        orderTawookTwiceAndACola();
        open();
        assertEquals(2, list().getChildCount());
        View tawook = list().getChildAt(0);
        assertEquals("Tawook", text(tawook, R.id.txtTitle));
        assertEquals("4000 L.L.", text(tawook, R.id.txtprice));
        assertEquals("200 Cal", text(tawook, R.id.txtWeight));
        assertEquals("2", text(tawook, R.id.txtOrderNo));

        // Opening the panel shows checkout and the item count, 2 + 1 = 3.
        click(R.id.btnup_down_arrow);
        assertEquals(View.VISIBLE, order.findViewById(R.id.btncheckout).getVisibility());
        assertEquals("3", text(R.id.noofitems));
        // A subtotal of 9000 is two Tawook at 4000 plus a Cola at 1000, and the total of 11000
        // adds 2000 to it.
        assertEquals("9000 L.L", text(R.id.txtsubtotal));
        assertEquals("11000 L.L", text(R.id.txttotal));
        assertEquals(R.drawable.ic_expand_more_black_24dp,
                shadowOf(order.findViewById(R.id.btnup_down_arrow).getBackground()).getCreatedFromResId());

        // Adding on the row raises item 1 to three, and checkout is expected hidden afterwards.
        tawook.findViewById(R.id.btnAdd).performClick();
        idle(1000);
        assertEquals(3, quantity(1));
        assertEquals("3", text(list().getChildAt(0), R.id.txtOrderNo));
        assertEquals(View.GONE, order.findViewById(R.id.btncheckout).getVisibility());
        // Removing the Cola sets item 16 to zero and drops its row.
        list().getChildAt(1).findViewById(R.id.btnRemove).performClick();
        idle(1000);
        assertEquals(0, quantity(16));
        assertEquals(1, list().getChildCount());
        click(R.id.btnup_down_arrow);
        // Now 3 × 4000 = 12000, and the total again adds 2000.
        assertEquals("12000 L.L", text(R.id.txtsubtotal));
        assertEquals("14000 L.L", text(R.id.txttotal));

        // Back returns to Items for the category the screen was opened with.
        pressBack(order);
        idle(1000);
        assertEquals("Sandwiches", opened(order, Items.class).getStringExtra("Cat"));
    }

    @Test
    public void checkoutEmptiesTheCartAndReturnsToCategories() {
        orderTawookTwiceAndACola();
        open();
        click(R.id.btnup_down_arrow);
        order.findViewById(R.id.btncheckout).performClick();
        // Checkout sets every OrderItem quantity to zero, shows imgDone, toasts and disables
        // back_two.
        assertEquals(0, number("select count(*) from OrderItem where NoOfItems <> 0"));
        assertEquals(View.VISIBLE, order.findViewById(R.id.imgDone).getVisibility());
        assertEquals("You'll receive your order soon!", ShadowToast.getTextOfLatestToast());
        assertFalse(order.findViewById(R.id.back_two).isEnabled());
        // Right after checkout, back starts nothing; Categories opens only after a further 1100
        // ms, so the switch is delayed.
        pressBack(order);
        idle(1000);
        assertNull(shadowOf(order).getNextStartedActivity());
        idle(1100);
        opened(order, Categories.class);
    }

    @Test
    public void deleteEmptiesTheCartAndSlidesToCategories() {
        orderTawookTwiceAndACola();
        open();
        click(R.id.btnup_down_arrow);
        // Delete also empties the cart, and Categories opens once the idled second has passed.
        click(R.id.imgDelete);
        assertEquals(0, number("select count(*) from OrderItem where NoOfItems <> 0"));
        opened(order, Categories.class);
    }

    @Test
    public void anEmptyCartSaysSoBlocksBackAndReturnsToCategories() {
        // With no seeding the cart is empty, so the test expects the toast, imgnoOrder and no
        // rows.
        open();
        assertEquals("No orders yet!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, order.findViewById(R.id.imgnoOrder).getVisibility());
        assertEquals(0, list().getChildCount());
        // Back is ignored on an empty cart, and no screen starts.
        pressBack(order);
        assertNull(shadowOf(order).getNextStartedActivity());
        click(R.id.btnup_down_arrow);
        assertEquals("0 L.L", text(R.id.txttotal));
        // After the idled second Categories starts with fromItems set to a.
        assertEquals("a", opened(order, Categories.class).getStringExtra("fromItems"));
    }

    @Test
    public void theShopIconOpensTheShopPage() {
        orderTawookTwiceAndACola();
        open();
        click(R.id.shop);
        Intent shop = opened(order, WebViewActivity.class);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shop).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The page must load the shop_url string; the second check pins that string to a fixed
        // address.
        assertEquals(page.getString(R.string.shop_url), shadowOf(web).getLastLoadedUrl());
        assertEquals("https://valderel.site/", shadowOf(web).getLastLoadedUrl());
    }
}
