package imaginary.totalcideoconverter;

import android.app.Activity;

/**
 * The app's launcher and home screen, which ShareActivity's home buttons open.
 */
public class MainActivity extends Activity {
}
