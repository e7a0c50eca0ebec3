/*
 * Checks the DAO of InsDatabase on an in-memory database: rows inserted with id 0 get keys 1, 2, 3
 * in insert order, getAll returns them by their last field from largest down, and delete removes
 * by key alone.
 */
package app.download.items.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.room.Room;

import com.priverex.igdownloader.free.parse.dao.InsDatabase;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InsItemDaoTest {

   @Test
   public void getAllIsNewestFirstAndDeleteRemovesByPrimaryKey() {
      InsDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), InsDatabase.class)
            .allowMainThreadQueries().build();
      InsItemDao dao = db.insDao();

      // Id 0 lets Room assign the key, so these rows get 1, 2, 3 in order.
      dao.insert(new InsItem(0, "a", "ic_a", "content://a", "/a.jpg", false, 200));
      dao.insert(new InsItem(0, "b", "ic_b", null, null, true, 300));
      dao.insert(new InsItem(0, "c", "ic_c", "content://c", "/c.mp4", true, 100));

      InsItem a = new InsItem(1, "a", "ic_a", "content://a", "/a.jpg", false, 200);
      InsItem b = new InsItem(2, "b", "ic_b", null, null, true, 300);
      InsItem c = new InsItem(3, "c", "ic_c", "content://c", "/c.mp4", true, 100);
      // Order follows the last argument, largest first: b 300, a 200, c 100.
      assertEquals(Arrays.asList(b, a, c), dao.getAll());

      // only the primary key matters for delete
      dao.delete(new InsItem(1, "x", "ic_x", null, null, true, 0));
      assertEquals(Arrays.asList(b, c), dao.getAll());

      // The in-memory database and its data go away on close.
      db.close();
   }
}
