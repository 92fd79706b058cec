/*
 * Lists the menu items of one category, named by the "Cat" extra or Sandwiches by default, from
 * parallel lists that dbHelper.ReadRecords fills. Each row shows price, calories, rating and
 * details. A row lets the user expand the details, like or unlike, comment in a shared dialog,
 * open the picture in ShowPic or add the item to the order; for sandwiches it also opens a
 * customize panel that is part of this layout. Adding and liking run SQL through dbHelper.Exec and
 * find the item by name within the category; likes then reread the data and refresh the list.
 * Moves to Order or back to Categories wait for a slide animation to end, then switch with no
 * default transition.
 */
package site.valderel.restaurant;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Items extends AppCompatActivity {

    /**
     * This category is shown when the intent has no "Cat" extra; it also goes into every SQL
     * filter and is passed on to Order.
     */
    private String Cat = "Sandwiches";
    private RecyclerView ItemsRV;
    private ItemsAdapter itemsAdapter;
    private dbHelper dbhelper;
    private Dialog d;
    /**
     * start and end slide the list in from and out to the right, toLeft and fromLeft slide to and
     * from the left, and toLeftitems plays on the header panel when going back.
     */
    private Animation start ,end  ,toLeft ,fromLeft ,toLeftitems;
    private TextView txtMenuTitle;
    RelativeLayout light_container_two,dark_container_two;
    LinearLayout second_container;

    /////////////// POP UP ///////////////////
    Button button;
    /**
     * These are the customize panel views; a row's edit button shows them over the list and
     * btnExit hides them.
     */
    ConstraintLayout customize;
    ImageView btnExit,order,popImage,back_one;
    TextView popName;
    //////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second);

        if(getIntent().hasExtra("Cat"))
        this.Cat = getIntent().getStringExtra("Cat");

        ItemsRV = findViewById(R.id.ItemsRV);
        txtMenuTitle = findViewById(R.id.txtMenuTitle);
        back_one = findViewById(R.id.back_one);
        dark_container_two = findViewById(R.id.dark_container_two);
        light_container_two = findViewById(R.id.light_container_two);

        //POP UP
        customize = findViewById(R.id.customize);
        btnExit = findViewById(R.id.btnExit);
        popImage = findViewById(R.id.pop_image);
        button = findViewById(R.id.btnFinish);
        popName = findViewById(R.id.pop_name);
        /////////////////////////////////////

        start = AnimationUtils.loadAnimation(getBaseContext(),R.anim.slide_from_right);
        end = AnimationUtils.loadAnimation(getBaseContext(),R.anim.slide_to_right);
        toLeft = AnimationUtils.loadAnimation(getBaseContext(),R.anim.slide_to_left);
        fromLeft = AnimationUtils.loadAnimation(getBaseContext(),R.anim.slide_from_left);
        toLeftitems = AnimationUtils.loadAnimation(getBaseContext(),R.anim.to_left_items);

        // With the "e" extra only the list slides in, from the left. Otherwise the header panel
        // slides in from the left and the list slides in from the right.
        if (getIntent().hasExtra("e")) {
            ItemsRV.startAnimation(fromLeft);
        } else {
            light_container_two.startAnimation(fromLeft);
            ItemsRV.startAnimation(start);
        }

        // The title text is set only when fromLeft ends, so it appears after the slide-in. In the
        // "e" path that is the list's animation; otherwise it is the header's.
        fromLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                txtMenuTitle.setText(Cat+"\nMenu");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        d = new Dialog(this);
        dbhelper = new dbHelper(this);
        // Must run before the adapter is built, because the adapter is handed the helper's own
        // lists, where index i of every list describes the same item.
        dbhelper.ReadRecords(Cat);
        itemsAdapter = new ItemsAdapter(dbhelper.Names,dbhelper.Images,dbhelper.Prices,dbhelper.Likes,dbhelper.Rating,dbhelper.Cal,dbhelper.Ditails,dbhelper.Liked);
        ItemsRV.setAdapter(itemsAdapter);
        ItemsRV.setLayoutManager(new LinearLayoutManager(this));
        back_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        light_container_two.setAlpha(1);
        light_container_two.setVisibility(View.VISIBLE);
        // The header's order icon slides the list out to the left, then opens Order for this
        // category.
        order = findViewById(R.id.order);
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemsRV.startAnimation(toLeft);
                // This listener is set on each tap and replaces the previous one on the shared
                // toLeft animation.
                toLeft.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ItemsRV.setVisibility(View.GONE);
                        startActivity(new Intent(Items.this, Order.class).putExtra("Cat",Cat));
                        overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });



        // Only hides the panel and shows a toast; nothing is written to the database.
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customize.setVisibility(View.GONE);
                Toast.makeText(Items.this,"Order canceled",Toast.LENGTH_SHORT).show();
            }
        });

        // The customize panel's finish button sets the OrderItem count of the item named in
        // popName to 1, but only where that count is 0. An item already ordered, say with count 3,
        // keeps 3. It then opens Order directly, without the slide.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // single quotes are doubled so names containing them stay inside the SQL literal
                dbhelper.Exec("Update OrderItem set NoOfItems = 1 where ItemId in (select ItemId from MenuItems where Name = '"+popName.getText().toString().replace("'", "''")+"' and CatId in (Select CatId from Categories where CatName = '"+Cat.replace("'", "''")+"')) and NoOfItems = 0;");
                startActivity(new Intent(Items.this,Order.class).putExtra("Cat",Cat));
            }
        });
        }

    /**
     * Binds the helper's parallel lists to single_item rows. Every list is read at the adapter
     * position, and getItemCount follows names, so each other list needs at least as many entries.
     */
    private class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {

        private ArrayList<String> names,images,Details;
        private ArrayList<Integer> prices,likes,rating,cal,liked;

        public ItemsAdapter(ArrayList<String> names ,ArrayList<String> images,ArrayList<Integer> prices,ArrayList<Integer> likes,ArrayList<Integer> Rating,ArrayList<Integer> cal,ArrayList<String> details,ArrayList<Integer> liked){
            this.names = names;
            this.images = images;
            this.prices = prices;
            this.likes = likes;
            this.rating = Rating;
            this.cal = cal;
            this.Details = details;
            this.liked = liked;

        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(Items.this);
            View view = inflater.inflate(R.layout.single_item,parent,false);
            NViewHolder holder = new NViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
            NViewHolder holder = (NViewHolder) viewHolder;
            holder.txtTitle.setText(names.get(position));
            holder.txtPrice.setText(String.valueOf(prices.get(position))+" L.L.");
            holder.txtCal.setText(String.valueOf(cal.get(position))+" cal");
            holder.ratingBar.setRating(rating.get(position));
            holder.txtDetails.setText(Details.get(position));
            holder.txtLikes.setText(likes.get(position).toString());
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_local_dining_orange_24dp);
            Glide.with(Items.this).setDefaultRequestOptions(options).asBitmap().load(images.get(position)).into(holder.img);
            // All rows share the one Dialog d; each tap replaces its content view and rebinds the
            // title, the picture and the send button for this row.
            holder.btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.setContentView(R.layout.comment_dialog);
                    CircleImageView cmtImg = d.findViewById(R.id.cmtImg);
                    TextView cmtTitle = d.findViewById(R.id.txtcmtTitle);
                    final EditText edtcmt = d.findViewById(R.id.edtcmt);
                    Button btnSend = d.findViewById(R.id.btnSend);
                    cmtTitle.setText(names.get(position));
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_local_dining_orange_24dp);
                    Glide.with(Items.this).setDefaultRequestOptions(options).asBitmap().load(images.get(position)).into(cmtImg);
                    btnSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty text leaves the dialog open with an inline error; any other
                            // text clears the field and closes the dialog.
                            if (!edtcmt.getText().toString().equals("")) {
                                edtcmt.setText("");
                                d.dismiss();
                            } else {
                                edtcmt.setError("Please write your comment here!");
                            }
                        }
                    });

                    // The transparent window background keeps the dialog window's default
                    // background from showing around the layout.
                    d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    d.show();
                }
            });

            holder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same guarded update as the customize panel, so this item's
                    // OrderItem count becomes 1 only if it is 0. The title text here is the name
                    // from names at this position.
                    dbhelper.Exec("Update OrderItem set NoOfItems = 1 where ItemId in (select ItemId from MenuItems where Name = '"+holder.txtTitle.getText().toString().replace("'", "''")+"' and CatId in (Select CatId from Categories where CatName = '"+Cat.replace("'", "''")+"')) and NoOfItems = 0;");
                    // The list then slides out, and Order opens when toLeft ends; the title stays
                    // hidden during the slide.
                    ItemsRV.startAnimation(toLeft);
                    toLeft.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            txtMenuTitle.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ItemsRV.setVisibility(View.GONE);
                            startActivity(new Intent(Items.this, Order.class).putExtra("Cat", Cat));
                            overridePendingTransition(0, 0);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            });

            holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // popName keeps the chosen item's name, which the finish button's SQL uses to
                    // find the item.
                    customize.setVisibility(View.VISIBLE);
                    popName.setText(holder.txtTitle.getText().toString());

                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_local_dining_orange_24dp);
                    Glide.with(Items.this).setDefaultRequestOptions(options).asBitmap().load(images.get(position)).into(popImage);
                }
            });

            // A Liked value of 1 means liked, and any other value means not liked. Checked state
            // and opacity are set on every bind because rows are reused for other positions.
            if(liked.get(position) == 1){
                holder.btnLike.setChecked(true);
                holder.btnLike.setAlpha(1);
            } else {
                holder.btnLike.setChecked(false);
                holder.btnLike.setAlpha((float) 0.5);
            }

            holder.btnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String itemname = holder.txtTitle.getText().toString().replace("'", "''");
                    // ToggleButton flips its checked state before the click listener runs, so
                    // checked here means the user has just liked the item.
                    if (holder.btnLike.isChecked()) {
                        holder.btnLike.setAlpha(1);
                        // Example: LikesNo 7 becomes 8 with Liked 1, and unliking turns it back to
                        // 7 with Liked 0. RefreshViews then rereads the category so the count text
                        // shows the new value.
                        dbhelper.Exec("Update MenuItems set LikesNo = LikesNo + 1, Liked = 1 where Name = '" + itemname + "' and CatId in (Select CatId from Categories where CatName = '" + Cat.replace("'", "''") + "');");
                        RefreshViews();
                    } else {
                        holder.btnLike.setAlpha((float) 0.5);
                        dbhelper.Exec("Update MenuItems set LikesNo = LikesNo - 1, Liked = 0 where Name = '" + itemname + "' and CatId in (Select CatId from Categories where CatName = '" + Cat.replace("'", "''") + "');");
                        RefreshViews();
                    }
                }
            });

            holder.btnExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit button appears only when the category is sandwiches, ignoring case.
                    // Collapsing makes it INVISIBLE, which keeps its space, while the like and
                    // comment views become GONE.
                    if(holder.btnExpand.isChecked()){
                        expand(holder.txtDetails);
                        holder.btnLike.setVisibility(View.VISIBLE);
                        holder.btnComment.setVisibility((View.VISIBLE));
                        holder.txtLikes.setVisibility(View.VISIBLE);
                        if(Cat.equalsIgnoreCase("sandwiches"))
                            holder.btnEdit.setVisibility(View.VISIBLE);
                    }else {
                        collapse(holder.txtDetails);
                        holder.txtLikes.setVisibility(View.GONE);
                        holder.btnLike.setVisibility(View.GONE);
                        holder.btnComment.setVisibility(View.GONE);
                        holder.btnEdit.setVisibility(View.INVISIBLE);
                    }
                }
            });

            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the image value from the helper list to ShowPic under "ImageName" as
                    // it stands.
                    Intent intent = new Intent(Items.this, ShowPic.class);
                    intent.putExtra("ImageName", images.get(position));
                    startActivity(intent);
                }
            });

    }

        @Override
        public int getItemCount() {
            return names.size();
        }

        private class NViewHolder extends RecyclerView.ViewHolder
        {
            private TextView txtTitle,txtDetails,txtPrice,txtLikes,txtCal;
            private ToggleButton btnExpand,btnLike;
            private CircleImageView img;
            private Button btnAdd,btnEdit,btnComment;
            private RatingBar ratingBar;

            public NViewHolder(@NonNull View itemView) {
                super(itemView);
                txtTitle = itemView.findViewById(R.id.txtTitle);
                txtDetails = itemView.findViewById(R.id.txtDiscription);
                txtPrice = itemView.findViewById(R.id.txtprice);
                txtLikes = itemView.findViewById(R.id.txtNoOfLikes);
                txtCal = itemView.findViewById(R.id.txtWeight);
                btnExpand = itemView.findViewById(R.id.txtExpand);
                btnAdd = itemView.findViewById(R.id.btnAdd);
                btnEdit = itemView.findViewById(R.id.btnEdit);
                btnComment = itemView.findViewById(R.id.btnComment);
                btnLike = itemView.findViewById(R.id.btnLike);
                ratingBar = itemView.findViewById(R.id.ratingBar);
                img = itemView.findViewById(R.id.Img);

            }
        }

    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling: the list slides out to the right while the header
        // panel plays toLeftitems. When the header animation ends, Categories starts with
        // "fromItems", so its list slides in from the left.
        ItemsRV.startAnimation(end);
        light_container_two.startAnimation(toLeftitems);
        toLeftitems.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            txtMenuTitle.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                    ItemsRV.setVisibility(View.GONE);
                    light_container_two.setVisibility(View.INVISIBLE);
                    startActivity(new Intent(Items.this, Categories.class).putExtra("fromItems", "a"));
                    overridePendingTransition(0, 0);

            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Grows the view's width in step with the interpolated time, from 1 px to a fixed 300 px over
     * 500 ms. For example, it is 150 px at the halfway point, and the final frame sets exactly
     * 300.
     */
    public static void expand_(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.getLayoutParams().width = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().width = interpolatedTime == 1
                        ? 300
                        : (int) (300 * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(500);
        v.startAnimation(a);
    }

    /**
     * Measures the view, sets it to 1 px high and grows it to the measured height; the final frame
     * sets WRAP_CONTENT so the view keeps fitting its content. The duration is the height in dp,
     * used as milliseconds: 240 px at density 2.0 gives 120 ms.
     */
    public static void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Shrinks the view from its current measured height toward 0, and the final frame sets it GONE
     * instead of applying height 0. With the same duration rule as expand, 240 px at density 2.0
     * takes 120 ms and is 120 px high at interpolated time 0.5.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }
    /**
     * Rereads the category's rows into the helper and redraws the whole list; runs after each like
     * change.
     */
    private void RefreshViews(){
        dbhelper.ReadRecords(Cat);
        itemsAdapter.notifyDataSetChanged();
    }
}
