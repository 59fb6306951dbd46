package smoke;
import org.junit.Test; import org.junit.runner.RunWith; import org.robolectric.RobolectricTestRunner; import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest { @Test public void res() { assertEquals("com.galrator.tv.bst", RuntimeEnvironment.getApplication().getPackageName());
 assertNotNull(RuntimeEnvironment.getApplication().getString(com.galrator.tv.yst.R.string.app_name)); } }
