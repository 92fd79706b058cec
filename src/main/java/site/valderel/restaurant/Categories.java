/*
 * Shows five fixed menu categories in a vertical list, where each row has a name, an item count
 * from dbHelper and a picture found by drawable name. Tapping a row's arrow slides the list out to
 * the left. When that animation ends, Items starts with the category name in the "Cat" extra. If
 * this screen is started with the "fromItems" extra, which Items adds when going back, the list
 * slides in from the left. Two back presses within two seconds start Main2Activity with an "exit"
 * extra.
 */
package site.valderel.restaurant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;

public class Categories extends AppCompatActivity {

    private dbHelper helper;
    ArrayList<String> lstcat;
    ArrayList<String> lstnoitems;
    ArrayList<String> lstimgnames;
    boolean BACK_PRESSED = false;
    /**
     * Counts back presses in the current window; a delayed task posted by onBackPressed puts it
     * back to 0.
     */
    int FLAG = 0;
    final int TIME = 2000;
    private RecyclerView rvcat;
    /**
     * A row's arrow tap writes this, and the end animation's listener starts it, so it holds the
     * most recently tapped category.
     */
    private Intent intent;
    private Animation start,end;
    RelativeLayout light_container_one ,dark_container_one;
    ArrayList<String> fromLeft;

    /**
     * The helper is built with the activity as its context as soon as the object exists, so it is
     * ready before onCreate calls getNoOfItems.
     */
    public Categories(){
        helper = new dbHelper(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first);

        start = AnimationUtils.loadAnimation(getBaseContext(),R.anim.slide_from_left);
        end = AnimationUtils.loadAnimation(getBaseContext(),R.anim.slide_to_left);

        dark_container_one = findViewById(R.id.dark_container_one);
        rvcat = findViewById(R.id.rvcat);
        // These are the row titles. onBindViewHolder looks each one up in helper.Cats, so each
        // must appear there exactly, or the lookup index is -1.
        String items[] = {"Sandwiches","Meals","Drinks","Deserts","Sides"};

        if(getIntent().hasExtra("fromItems")){
            rvcat.startAnimation(start);
        }
        lstcat = new ArrayList<>();
        lstcat.addAll(Arrays.asList(items));
        lstimgnames = new ArrayList<>();
        // Drawable names are in the same order as items, so index i of lstcat and of lstimgnames
        // describe the same row.
        lstimgnames.add("sandwiches");lstimgnames.add("meals");lstimgnames.add("drinks");lstimgnames.add("desserts");lstimgnames.add("sides");
        // Runs before the adapter is attached; each bound row then reads its count from
        // helper.Cats and helper.NoOfItemsC.
        helper.getNoOfItems();
        ListAdapter adapter = new ListAdapter(lstcat,lstnoitems,lstimgnames,this);
        rvcat.setAdapter(adapter);
        rvcat.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onBackPressed() {
        // Each press increments FLAG, and only counts 1 and 2 act. Example: a press at 0 ms makes
        // FLAG 1 and shows the toast, and a press at 1500 ms makes it 2 and starts Main2Activity.
        // Without that second press, the reset posted at 0 ms sets FLAG back to 0 at 2000 ms.
        FLAG++;
            if(FLAG == 1){
                Toast t = Toast.makeText(this, "Press Again To Exit" , Toast.LENGTH_SHORT);
                t.setGravity(Gravity.TOP , 0 ,50 );
                t.show();
            }
            else if(FLAG == 2) {
                Intent a = new Intent(this, Main2Activity.class);
                // With CLEAR_TOP, if Main2Activity is already in the task, the activities above it
                // are closed and it receives this intent with "exit".
                a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                a.putExtra("exit", true);
                startActivity(a);
            }
        // Each press posts its own reset, due two seconds after that press.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FLAG = 0;
            }
        } , TIME);
    }

    private class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        ArrayList<String> lstcategories,lstimgs,lstnum;
        Context context;

        public ListAdapter(ArrayList<String> categories , ArrayList<String> numbers ,ArrayList<String> imgs,Context context) {
            this.lstcategories = categories;
            this.lstimgs = imgs;
            this.lstnum = numbers;
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.cat_item2,parent,false);
            mViewHolder holder = new mViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, final int position) {
            mViewHolder holder = (mViewHolder) holder1;
            holder.txtcatname.setText(this.lstcategories.get(position));
            // Finds this category's position in helper.Cats and uses it to read the matching entry
            // of NoOfItemsC.
            int i = helper.Cats.indexOf(lstcategories.get(position));
            holder.lblnumitems.setText(String.valueOf(helper.NoOfItemsC.get(i)) +" items");

            // Resolves the drawable id by name at runtime; getIdentifier returns 0 for a name it
            // cannot find.
            int resId = getResources().getIdentifier(this.lstimgs.get(position), "drawable", getPackageName());
            Glide.with(Categories.this).asBitmap().load(resId).into(holder.pic);


            holder.btnArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only starts the slide; the end listener opens the new screen once the list
                    // is off screen.
                    rvcat.startAnimation(end);
                    intent =new Intent(ListAdapter.this.context, Items.class).putExtra("Cat", lstcategories.get(position));
                }
            });

            // The shared end animation has one listener, replaced on each bind. It starts whatever
            // intent the last arrow tap stored, so the tapped row's category opens even when the
            // listener came from another row.
            end.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    rvcat.setVisibility(View.GONE);
                    startActivity(intent);
                    Log.d("shit","Cat: " +lstcategories.get(position));
                    // Zero transitions, because the slide has already played.
                    overridePendingTransition(0 , 0);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        @Override
        public int getItemCount() {
            return lstcategories.size();
        }

        private class mViewHolder extends RecyclerView.ViewHolder
        {
            private TextView txtcatname,lblnumitems;
            private CircleImageView pic;
            private Button btnArrow;
            public mViewHolder(@NonNull View itemView)
            {
                super(itemView);
                txtcatname = itemView.findViewById(R.id.txtCatTitle);
                lblnumitems = itemView.findViewById(R.id.txtnumofitems);
                btnArrow = itemView.findViewById(R.id.btnarrow);
                pic = itemView.findViewById(R.id.imgcat);
            }
        }
    }
}
