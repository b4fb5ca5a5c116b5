package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen.
 */
public class HostActivity extends AppCompatActivity {
}
