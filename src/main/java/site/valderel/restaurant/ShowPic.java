/*
 * Shows one image full screen. On API 21 and up it paints the status bar black; then Glide loads
 * the image named by the "ImageName" extra into the view, showing a dining icon until it arrives.
 */
package site.valderel.restaurant;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ShowPic extends AppCompatActivity {
    ImageView imgshow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic);
        // setStatusBarColor exists from API 21; the system-bar flag must be set and translucency
        // cleared for the color to show.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.black));
        }
        imgshow = findViewById(R.id.imgshow);
        String ImageName = getIntent().getStringExtra("ImageName");
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.placeholder(R.drawable.ic_local_dining_orange_24dp);
        Glide.with(this).setDefaultRequestOptions(requestOptions).asBitmap().load(ImageName).into(imgshow);
    }
    @Override
    public void onBackPressed() {
        // Only delegates to the default back behaviour, which finishes this screen.
        super.onBackPressed();
    }
}
