/*
 * Checks the category screen: Robolectric builds Categories, and the test reads the five rows the
 * list lays out, matching each title and item count in order. It then clicks the third row's arrow
 * and expects an Items intent naming that category, with the list hidden.
 */
package site.valderel.restaurant;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoriesTest extends ScreenTest {

    @Test
    public void listsEachCategoryWithItsCountAndTheArrowOpensItsMenu() {
        Categories categories = Robolectric.buildActivity(Categories.class).setup().get();
        RecyclerView list = categories.findViewById(R.id.rvcat);
        String[] names = {"Sandwiches", "Meals", "Drinks", "Deserts", "Sides"};
        String[] counts = {"8 items", "6 items", "7 items", "5 items", "4 items"};
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < 5; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.txtCatTitle)).getText().toString());
            assertEquals(counts[i], ((TextView) row.findViewById(R.id.txtnumofitems)).getText().toString());
        }

        // Index 2 is the third row, Drinks, so the Cat extra of the opened menu must be Drinks.
        list.getChildAt(2).findViewById(R.id.btnarrow).performClick();
        idle(1000);
        Intent menu = opened(categories, Items.class);
        assertEquals("Drinks", menu.getStringExtra("Cat"));
        assertEquals(View.GONE, list.getVisibility());
    }
}
