/*
 * Shows the current order as a list, with a collapsible price summary and buttons that change
 * quantities in the OrderItem table. In onCreate, dbHelper.ReadOrder fills the helper's row lists
 * that the adapter reads, and cart() adds up counts and prices from dbHelper.CartSummary. Every
 * quantity change runs SQL through helper.Exec, and Refresh then repeats both steps and redraws.
 * Checkout and the delete icon both set every quantity to zero and move on to Categories, checkout
 * after two seconds and delete when its slide-out ends. Back slides the panels out and opens Items
 * for the "Cat" category unless allowBack has been cleared, and an empty order shows an image and
 * leaves after two seconds.
 */
package site.valderel.restaurant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Order extends AppCompatActivity {
    /**
     * Built with this activity as its context when the field is initialised; the adapter indexes
     * its O lists directly, so ReadOrder must run before the list is bound.
     */
    private dbHelper helper = new dbHelper(this);
    private orderAdapter adapter = new orderAdapter();
    private TextView txtOrder;

    //bottom nav
    Button btnshow_hide;
    TextView subtotal;
    TextView tax;
    TextView total;
    LinearLayout third_container;    //bodyContainer
    RelativeLayout light_container_three; //top
    RelativeLayout mid_layout; //mid
    RelativeLayout dark_container_three; //dark_nav
    /**
     * True while the summary rows and the checkout and delete controls are showing; show_hide
     * reads it to pick a branch and then flips it.
     */
    Boolean isvissble= false;
    Button btncheckout;

    ImageView imgDelete;
    ImageView imgDone;
    ImageView shop;
    ImageView imgnoOrder;

    //animations
    private Animation left;
    private Animation fromRight;
    private Animation toRight;
    private Animation toLeft2;
    private Animation fromLeft;
    private Animation toLeft;
    private Animation toLeftMid,toLeftLight;
    private Animation toRightForLight;

    //back to entrees,items
    ImageView back_two;
    private String Cat;
    //bottom nav movement
    TextView txtnum;
    TextView numofitems;
    TextView txtsub;
    TextView txttax;
    TextView txtotal;
    /**
     * Cleared once a move to Categories has been scheduled; onBackPressed then does nothing, so a
     * back press cannot start a second navigation.
     */
    private Boolean allowBack = true;
    private RecyclerView orderRv;
    /**
     * Running totals that cart() adds onto with +=; Refresh resets both to 0 first, otherwise each
     * refresh would add the whole cart again.
     */
    private int numofitems_cart =0;
    private int subtotal_cart =0;
    private ArrayList<String> names = new ArrayList<>();
    private ArrayList<String> images= new ArrayList<>();

    private ArrayList<Integer> cal = new ArrayList<>();
    private ArrayList<Integer> prices = new ArrayList<>();
    private ArrayList<Integer> rating = new ArrayList<>();
    private ArrayList<Integer> NoOfItems = new ArrayList<>();

    /**
     * cart() replaces these with the helper's own list objects, so they hold whatever CartSummary
     * last filled in.
     */
    private ArrayList<Integer> Orderprices = new ArrayList<>();
    private ArrayList<Integer> Orderitems = new ArrayList<>();


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate and again whenever the screen becomes visible, so the list
        // slides in from the right each time; fromRight is loaded in onCreate, so it is already
        // set here.
        orderRv.startAnimation(fromRight);

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third);
        orderRv= findViewById(R.id.orderRV);
        //initialize
        fromRight = AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.slide_from_right);
        fromLeft = AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.slide_from_left);
        toRight = AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.slide_to_right);
        toLeft = AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.slide_to_left);
        toLeft2 = AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.to_left_items);
        left= AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.from_left);
        toRightForLight= AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.to_right_light);
        toLeftMid= AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.to_left_for_mid);
        toLeftLight= AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.to_left_from_light);

        txtOrder = findViewById(R.id.txtOrder);
        // Both reads run before the adapter is attached and before the empty check below, so the
        // first layout and the Orderprices.size() test see the current table.
        helper.ReadOrder();
        cart();
        Cat = getIntent().getStringExtra("Cat");
        orderRv.setAdapter(adapter);
        orderRv.setLayoutManager(new LinearLayoutManager(this));
        imgnoOrder = findViewById(R.id.imgnoOrder);
        btnshow_hide = findViewById(R.id.btnup_down_arrow);
        btncheckout = findViewById(R.id.btncheckout);

        // CartSummary gave no price rows, so the order is empty.
        if (Orderprices.size()==0){
            Toast.makeText(this,"No orders yet!",Toast.LENGTH_LONG).show();
            imgnoOrder.setVisibility(View.VISIBLE);
            allowBack = false;
            // Runs on the main thread after 2000 ms; overridePendingTransition(0, 0) switches
            // screens without the default animation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(Order.this, Categories.class).putExtra("fromItems", "a"));
                    overridePendingTransition(0, 0);
                }
            }, 2000);

        }
        imgDone = findViewById(R.id.imgDone);

        btncheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the quantity of every row in OrderItem to zero; Refresh then reloads rows
                // and totals, and show_hide flips the summary panel from whatever state it is in.
                helper.Exec("Update OrderItem set NoOfItems = 0");
                Refresh();
                show_hide();
                imgDone.setVisibility(View.VISIBLE);
                Toast.makeText(Order.this,"You'll receive your order soon!",Toast.LENGTH_SHORT).show();
                // back_two is looked up further down in onCreate, but this listener only runs on a
                // click, after that assignment. Disabling it and clearing allowBack keeps both
                // back routes from navigating during the two-second wait.
                back_two.setEnabled(false);
                allowBack = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(Order.this, Categories.class).putExtra("fromItems","a"));
                        overridePendingTransition(0, 0);
                    }
                }, 2000);

            }
        });
        back_two = findViewById(R.id.back_two);
        back_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });


        dark_container_three= findViewById(R.id.dark_container_three);
        light_container_three = findViewById(R.id.light_container_three);
        mid_layout = findViewById(R.id.mid_layout);

        // Forced fully opaque and visible whatever the layout set, then slid in from the left.
        light_container_three.setAlpha(1);
        light_container_three.setVisibility(View.VISIBLE);

        light_container_three.startAnimation(left);

        shop = findViewById(R.id.shop);
        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Order.this, WebViewActivity.class);
                startActivity(i);
            }
        });

        //bottom
        numofitems = findViewById(R.id.numofitems);
        txtnum = findViewById(R.id.noofitems);
        subtotal = findViewById(R.id.subtotal);
        txtsub = findViewById(R.id.txtsubtotal);
        tax = findViewById(R.id.tax);
        txttax = findViewById(R.id.txttax);
        total = findViewById(R.id.total);
        txtotal = findViewById(R.id.txttotal);
        imgDelete = findViewById(R.id.imgDelete);

        btnshow_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_hide();
            }
        });

        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as checkout, but navigation waits for the exit slides instead of a
                // timer.
                helper.Exec("Update OrderItem set NoOfItems = 0");
                Refresh();
                show_hide();
                orderRv.startAnimation(toRight);
                mid_layout.startAnimation(toLeftMid);
                light_container_three.startAnimation(toLeftLight);
                // The listener on the mid-layout slide drives the exit: its onAnimationEnd hides
                // the remaining views and opens Categories with no transition.
                toLeftMid.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    txtOrder.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        txtOrder.setVisibility(View.INVISIBLE);
                        orderRv.setVisibility(View.GONE);
                        light_container_three.setVisibility(View.INVISIBLE);
                        mid_layout.setVisibility(View.INVISIBLE);
                        startActivity(new Intent(Order.this, Categories.class).putExtra("fromItems", "a"));
                        overridePendingTransition(0, 0);
                        }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }
        });
    }
    @Override
    public void onBackPressed()
    {
        // When allowBack is false the method returns without calling super, so the system back
        // never finishes this screen.
        if (allowBack) {
            orderRv.startAnimation(toRight);
            // The listener is set before toLeft2 starts below; its end callback opens Items with
            // the category from the "Cat" extra, which getStringExtra returns as null if the extra
            // was never passed.
            toLeft2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {

                    light_container_three.setVisibility(View.INVISIBLE);
                    txtOrder.setVisibility(View.INVISIBLE);

                    startActivity(new Intent(Order.this, Items.class).putExtra("Cat", Cat).putExtra("e","laban"));
                    overridePendingTransition(0, 0);

                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            light_container_three.startAnimation(toLeft2);
            // The list is hidden at once, while only the top container plays the slide.
            orderRv.setVisibility(View.GONE);
        }
    }

    /**
     * Animates the width of v from 1 px to 200 px over one second by rewriting its layout width
     * and requesting layout on every frame.
     */
    public static void expand(final View v, Context context) {
        v.measure(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        final int targtetWidth = 200;
        v.getLayoutParams().width = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame (interpolatedTime 1) sets exactly 200; the others truncate, e.g.
                // 0.5 gives 100 and 0.333 gives 66.
                v.getLayoutParams().width = interpolatedTime == 1
                        ? targtetWidth
                        : (int)(targtetWidth * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Reports that this animation changes the view's bounds.
                return true;
            }
        };
        a.setDuration(1000);
        v.startAnimation(a);
    }

    /**
     * Order matters: rows are reloaded and the list redrawn, then the totals are zeroed before
     * cart() adds them up again.
     */
    private void Refresh() {
        helper.ReadOrder();
        adapter.notifyDataSetChanged();
        numofitems_cart =0;
        subtotal_cart =0;
        cart();
    }
    /**
     * Adds up the quantities, and each price times its quantity, over the rows from CartSummary.
     * It indexes prices by the length of Orderitems, so both lists must be the same length.
     * Example: prices 5000 and 3000 with counts 2 and 1 give 3 items and a subtotal of 13000.
     */
    public void cart() {
        helper.CartSummary();
        Orderprices = helper.Orderprices;
        Orderitems = helper.Orderitems;
        for (int i=0;i<Orderitems.size();i++)
        {
            numofitems_cart += Orderitems.get(i);
            subtotal_cart += Orderprices.get(i) * Orderitems.get(i);

        }


    }
    /**
     * Toggles the summary panel: the first branch shows the rows and writes the current totals
     * into them, the second hides them again.
     */
    private void show_hide() {
        if (isvissble==false)
        {
            numofitems.setVisibility(View.VISIBLE);
            txtnum.setVisibility(View.VISIBLE);
            subtotal.setVisibility(View.VISIBLE);
            txtsub.setVisibility(View.VISIBLE);
            tax.setVisibility(View.VISIBLE);
            txttax.setVisibility(View.VISIBLE);
            total.setVisibility(View.VISIBLE);
            txtotal.setVisibility(View.VISIBLE);
            btncheckout.setVisibility(View.VISIBLE);
            imgDelete.setVisibility(View.VISIBLE);

            btnshow_hide.setBackgroundResource(R.drawable.ic_expand_more_black_24dp);
            //set TEXT
            txtsub.setText(subtotal_cart + " L.L");
            // Appending "" turns the count into a String; TextView.setText given a bare int would
            // treat it as a string resource id.
            txtnum.setText(numofitems_cart+"");
            // An empty cart shows 0 with nothing added, so the fixed 2000 below only applies to a
            // non-zero subtotal.
            if (subtotal_cart==0)
            {
                txtotal.setText("0 L.L");
            }
            else
            {
                // + evaluates left to right, so the numbers are added before the text is appended:
                // a subtotal of 13000 shows "15000 L.L".
                txtotal.setText(subtotal_cart + 2000 + " L.L");
            }
            isvissble = true;
        }
        else
        {
            numofitems.setVisibility(View.GONE);
            txtnum.setVisibility(View.GONE);
            subtotal.setVisibility(View.GONE);
            txtsub.setVisibility(View.GONE);
            tax.setVisibility(View.GONE);
            txttax.setVisibility(View.GONE);
            total.setVisibility(View.GONE);
            txtotal.setVisibility(View.GONE);
            btncheckout.setVisibility(View.GONE);
            imgDelete.setVisibility(View.GONE);

            btnshow_hide.setBackgroundResource(R.drawable.ic_expand_less_black_24dp);
            isvissble = false;
        }
    }

    /**
     * Draws one row per entry in the helper's O lists, reading them by position on each bind.
     */
    private class orderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            {
                // attachToRoot is false because the RecyclerView adds the row view itself; passing
                // the parent still applies its layout params.
                View view = LayoutInflater.from(Order.this).inflate(R.layout.single_order_item,viewGroup,false);
                return  new OViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.placeholder(R.drawable.ic_local_dining_orange_24dp);
                // Glide shows the dining icon until the image named in ImagesO at this position
                // has loaded, and decodes it as a bitmap into the round view.
                Glide.with(Order.this).setDefaultRequestOptions(requestOptions).asBitmap().load(helper.ImagesO.get(i)).into(((OViewHolder) viewHolder).img);
                ((OViewHolder) viewHolder).txtTitle.setText(helper.NamesO.get(i));
                ((OViewHolder) viewHolder).txtprice.setText(helper.PricesO.get(i).toString() + " L.L.");
                ((OViewHolder) viewHolder).txtcal.setText(helper.CalO.get(i).toString() + " Cal");
                ((OViewHolder) viewHolder).ratingBar.setRating(helper.RatingO.get(i));
                ((OViewHolder) viewHolder).txtNo.setText(helper.NoOfItemsO.get(i).toString());
                ((OViewHolder) viewHolder).btnRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Lowers this row's quantity by one in SQL, matching on its ItemId, with i
                        // captured when the row was bound; Refresh then rebinds every row. Setting
                        // isvissble to true first makes show_hide take its hide branch, so the
                        // summary panel closes after each change.
                        helper.Exec("Update OrderItem set NoOfItems = NoOfItems - 1 "+"where ItemId = "+ String.valueOf(helper.ItemsIdO.get(i)) + ";");
                        Refresh();
                        isvissble = true;
                        show_hide();

                    }
                });
                ((OViewHolder) viewHolder).btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same as the remove button but adds one; the summary panel closes
                        // afterwards in the same way.
                        helper.Exec("Update OrderItem set NoOfItems = NoOfItems + 1 "+"where ItemId = "+ String.valueOf(helper.ItemsIdO.get(i)) +";");
                        Refresh();
                        isvissble = true;

                        show_hide();

                    }
                });

        }

        @Override
        public int getItemCount() {
            // The row count comes from NamesO alone, so every other O list must hold at least as
            // many entries.
            return helper.NamesO.size();
        }

        /**
         * Looks up a row's views once per inflated layout so binding does not search for them
         * again.
         */
        private class OViewHolder extends RecyclerView.ViewHolder {

            private CircleImageView img;
            private TextView txtTitle;
            private TextView txtprice;
            private TextView txtcal;
            private TextView txtNo;
            private RatingBar ratingBar;


            private Button btnAdd ;
            private Button btnRemove;


            public OViewHolder(@NonNull View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.Img);
                txtTitle = itemView.findViewById(R.id.txtTitle);
                txtprice = itemView.findViewById(R.id.txtprice);
                txtcal = itemView.findViewById(R.id.txtWeight);
                txtNo = itemView.findViewById(R.id.txtOrderNo);
                ratingBar = itemView.findViewById(R.id.ratingBar);


                btnAdd = itemView.findViewById(R.id.btnAdd);
                btnRemove = itemView.findViewById(R.id.btnRemove);


            }
        }
    }
}
