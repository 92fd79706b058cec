package site.valderel.restaurant;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Each group of public lists is filled row by row in step, so the same index in Names, Prices,
 * Images and the rest always refers to one menu item (and likewise for the O and C lists).
 */
public class dbHelper extends SQLiteOpenHelper {

    public ArrayList<String> Names = new ArrayList<String>();
    public ArrayList<String> Ditails = new ArrayList<String>();
    public ArrayList<String> NamesO = new ArrayList<String>();
    public ArrayList<String> Cats = new ArrayList<String>();
    public ArrayList<Integer> Prices = new ArrayList<Integer>();
    public ArrayList<Integer> Likes = new ArrayList<Integer>();
    public ArrayList<Integer> Rating = new ArrayList<Integer>();
    public ArrayList<Integer> Cal = new ArrayList<Integer>();
    public ArrayList<Integer> PricesO = new ArrayList<Integer>();
    public ArrayList<Integer> RatingO = new ArrayList<Integer>();
    public ArrayList<Integer> CalO = new ArrayList<Integer>();
    public ArrayList<Integer> NoOfItemsO = new ArrayList<Integer>();
    public ArrayList<Integer> ItemsIdO = new ArrayList<Integer>();
    public ArrayList<Integer> NoOfItemsC = new ArrayList<Integer>();
    public ArrayList<Integer> Orderprices = new ArrayList<Integer>();
    public ArrayList<Integer> Orderitems = new ArrayList<Integer>();
    public ArrayList<String> Images = new ArrayList<String>();
    public ArrayList<String> ImagesO = new ArrayList<String>();
    public ArrayList<Integer> Liked = new ArrayList<Integer>();
    // Bind the menu to an order + create ordered item with default quantity 0
    public void insertOrder(SQLiteDatabase db) {
        // One OrderItem row per menu item, all at quantity 0, so a quantity can later be updated
        // in place. ReadOrder and CartSummary skip the zero rows.
        String orderId = "1";
        Cursor c = db.rawQuery("Select ItemId from MenuItems where 1",null);
        while (c.moveToNext())
            db.execSQL("insert into OrderItem (OrderId, ItemId, NoOfItems) values ("+orderId+", "+
                    c.getInt(0)+", 0);");
    }
    //Upgrade --> Drop tables and re-populate
        public void onUpgrade(SQLiteDatabase db, int temp1, int temp2){
            db.execSQL("Drop Table if exists Categories");
            db.execSQL("Drop Table if exists Visitor");
            db.execSQL("Drop Table if exists MenuItems");
            db.execSQL("Drop Table if exists Orders");
            db.execSQL("Drop Table if exists orderItem");
            onCreate(db);
        }
    public void Exec(String SqlStmt){
            this.getWritableDatabase().execSQL(SqlStmt);
        }
    //Read the records for a list of menu items
    public void ReadRecords(String cat){
            // The lists are cleared first so repeated calls replace the previous category instead
            // of appending to it.
            Names.clear();
            Prices.clear();
            Images.clear();
            Likes.clear();
            Liked.clear();
            Rating.clear();
            Cal.clear();
            Ditails.clear();
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor c = db.rawQuery("Select Name, Price, LikesNo, Cal, Rating, Details, Link, Liked " +
                    "from MenuItems where CatId in (Select CatId " +
                    "from Categories where CatName = ?);",new String[]{String.valueOf(cat)});
            while (c.moveToNext()){
                Names.add(c.getString(0));
                Prices.add(c.getInt(1));
                Likes.add(c.getInt(2));
                Cal.add(c.getInt(3));
                Rating.add(c.getInt(4));
                Ditails.add(c.getString(5));
                Images.add(c.getString(6));
                Liked.add(c.getInt(7));
            }
        }
    //Read the items of order 1 that have a non-zero quantity
    public void ReadOrder(){
            // Must match the order id used in insertOrder.
            String Order = "1";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor c = db.rawQuery("Select MenuItems.ItemId, MenuItems.Name, MenuItems.price, MenuItems.Cal, MenuItems.Rating, MenuItems.Link, " +
                    "OrderItem.NoOfItems " +
                    "from OrderItem " +
                    "left join MenuItems " +
                    " on OrderItem.ItemId = MenuItems.ItemId " +
                    "where OrderItem.orderId = "+Order+" and not OrderItem.NoOfItems = 0;",null);
            NamesO.clear();
            PricesO.clear();
            CalO.clear();
            RatingO.clear();
            ImagesO.clear();
            NoOfItemsO.clear();
            ItemsIdO.clear();
            while (c.moveToNext()){
                ItemsIdO.add(c.getInt(0));
                NamesO.add(c.getString(1));
                PricesO.add(c.getInt(2));
                CalO.add(c.getInt(3));
                RatingO.add(c.getInt(4));
                ImagesO.add(c.getString(5));
                NoOfItemsO.add(c.getInt(6));
            }
        }
    //Get the number of items in each category
    public void getNoOfItems(){
            SQLiteDatabase db = this.getReadableDatabase();
            // count(MenuItems.ItemId) skips the nulls the left join produces, so an empty category
            // reports 0, not 1. Categories that share a name are merged into one row.
            Cursor c = db.rawQuery("Select Categories.CatName, count(MenuItems.ItemId) " +
                    "from Categories " +
                    "left join MenuItems " +
                    " on Categories.CatId = MenuItems.CatId " +
                    "where 1 " +
                    "group by Categories.CatName",null);
            Cats.clear();
            NoOfItemsC.clear();
            while (c.moveToNext()){
                Cats.add(c.getString(0));
                NoOfItemsC.add(c.getInt(1));
            }
        }
    // Read price and quantity of every ordered item with a non-zero quantity
    public void CartSummary(){
            SQLiteDatabase db = this.getWritableDatabase();
            // Unlike ReadOrder, this has no OrderId filter, so every order's rows count. The inner
            // join drops ordered items that have no menu entry.
            Cursor c = db.rawQuery("Select MenuItems.price, OrderItem.NoOfItems " +
                    "from MenuItems, OrderItem " +
                    "where MenuItems.ItemId = OrderItem.ItemId " +
                    "and not OrderItem.NoOfItems = 0",null);
            // Orderprices and Orderitems pair up by index; price 12 with 3 items gives a line
            // total of 36.
            Orderprices.clear();
            Orderitems.clear();
            while (c.moveToNext()){
                Orderprices.add(c.getInt(0));
                Orderitems.add(c.getInt(1));
            }
        }
}
