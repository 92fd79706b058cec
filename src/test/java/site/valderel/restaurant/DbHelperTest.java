/*
 * Checks the seeded database: assertSeeded reads counts and single values through
 * ScreenTest.number. It runs once on a fresh database and again after the test changes OrderItem
 * and MenuItems and calls onUpgrade, so passing both times shows the upgrade restores the seed.
 */
package site.valderel.restaurant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DbHelperTest extends ScreenTest {

    private void assertSeeded() {
        assertEquals(5, number("select count(*) from Categories"));
        assertEquals(30, number("select count(*) from MenuItems"));
        assertEquals(1, number("select count(*) from Visitor where VisitorId = 1"));
        assertEquals(1, number("select count(*) from Orders where OrderId = 1 and VisitorId = 1"));
        // All thirty items must sit in order 1 with a zero quantity, so a new cart starts empty.
        assertEquals(30, number("select count(distinct ItemId) from OrderItem where OrderId = 1 and NoOfItems = 0"));
        assertEquals(30, number("select count(*) from OrderItem"));
        assertEquals(3, number("select CatId from Categories where CatName = 'Drinks'"));
        assertEquals(29, number("select LikesNo from MenuItems where ItemId = 1"));
    }

    @Test
    public void aNewDatabaseIsSeededAndAnUpgradeRecreatesIt() {
        assertSeeded();
        dbHelper helper = db();
        helper.Exec("Update OrderItem set NoOfItems = 4");
        helper.Exec("Delete from MenuItems where CatId = 5");
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        assertSeeded();
    }
}
