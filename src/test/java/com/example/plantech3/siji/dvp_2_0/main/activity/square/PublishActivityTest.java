/*
 * Tests publishing a post with photos. picture writes small PNG files to the public Pictures
 * folder for the photo picker. The test checks that empty text is refused, then publishes text and
 * both pictures. It then checks the backend trend and upload rows and that the new post heads the
 * square feed.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.SquareAppTest;
import com.example.plantech3.siji.dvp_2_0.main.bean.SquareListBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

public class PublishActivityTest extends SquareAppTest {

    /**
     * Writes a real 8x8 PNG, so the picked files are images and not arbitrary bytes.
     */
    private static void picture(String name) throws Exception {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void emptyTextIsRefusedThenTextAndTwoPhotosArePublishedAndHeadTheFeed() throws Exception {
        picture("a.png");
        picture("b.png");
        signInWithProfile("13800000001");
        ListView feed = squarePage().getView().findViewById(R.id.listview);
        // The feed's first page is waited for before publishing, so a later change at position 0
        // can only come from the new post.
        waitUntil(() -> feed.getCount() == 10);

        PublishActivity publish = start(PublishActivity.class);
        assertTrue(publish.findViewById(R.id.content).getGlobalVisibleRect(new Rect()));
        click(publish, R.id.right_tv);
        // With no text, the submit is refused and the screen stays open.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.content)).setText("今天天气真好");
        click(publish, R.id.add_photo);
        LinearLayout photos = publish.findViewById(R.id.add_feed_ll);
        // Picking from the album adds the two pictures to this row. The row ends up with three
        // children.
        waitUntil(() -> photos.getChildCount() == 3);
        click(publish, R.id.right_tv);
        waitUntil(publish::isFinishing);

        Map<String, Object> post = find("trends", "content", "今天天气真好");
        // picUrl holds both photo URLs joined by commas, and each picture has its own upload row.
        assertEquals(2, ((String) post.get("picUrl")).split(",").length);
        assertEquals(2, table("upload").size());
        // The feed refreshes with the new post at the top.
        waitUntil(() -> "今天天气真好".equals(((SquareListBean.DataBean.RecordsBean) feed.getItemAtPosition(0)).getContent()));
        assertTrue(((SquareListBean.DataBean.RecordsBean) feed.getItemAtPosition(0)).getPicUrl().startsWith("http://files.example/upload/"));
    }
}
