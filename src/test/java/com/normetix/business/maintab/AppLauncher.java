/*
 * Builds and shows MainTabActivity signed in, and waits until the course list has more than three
 * rows and the class list has at least one. It then walks the visible view tree and draws the
 * window into a bitmap. Native graphics mode and the fixed mdpi phone size make that drawing real
 * pixels at a known size.
 */
package com.normetix.business.maintab;

import android.graphics.*;
import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.NormetixApplication;
import com.normetix.business.R;
import com.normetix.business.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

import java.io.FileOutputStream;

/**
 * The app's start (not a test: surefire's default names leave it out): MainTabActivity under
 * Robolectric against the backend stand-in, signed in as its seed user; prints what the tab shows
 * and saves target/main-tab.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher {
    @Test
    public void start() throws Exception {
        TestBackend.start();
        NormetixApplication.get().getAppComponent().userInteractor().userAuth("13800000001", "123456").blockingFirst();
        // visible() attaches the window, so views are laid out with real sizes. The bitmap below
        // needs these; without them the decor width and height would be 0.
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_course_main);
        RecyclerView classes = activity.findViewById(R.id.recycler_view_class_info);
        TestBackend.await(() -> list.getAdapter().getItemCount() > 3 && classes.getAdapter().getItemCount() > 0);
        View decor = activity.getWindow().getDecorView();
        print(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves from the working directory, so opening the file fails unless
        // a target folder exists there.
        try (FileOutputStream out = new FileOutputStream("target/main-tab.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Prints the text of each visible TextView that has text, depth-first. A view that is not
     * VISIBLE skips its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
