/*
 * Runs the invite feature end to end. Friends register through the server's HTTP API with this
 * user's uid as their invite code. The test then checks the invite dialog's paged friend list, the
 * share card and its QR code, the WeChat share calls and the invite withdraw against the server.
 * The WeChat API in Constants is wrapped in a dynamic proxy that records each share request and
 * forwards every call to the original object. ZXing decodes the QR bitmap so its text can be
 * compared with the invite link.
 */
package code;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zygame.helpgirl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import code.activitys.MainActivity;
import code.dialogs.BigQrCodeDialog;
import code.dialogs.InviteDialog;
import code.dialogs.InviteWithDrawDialog;
import code.dialogs.ShareDialog;
import code.dialogs.StrategyDialog;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StandInServer;

import static code.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: invite. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    @Before
    public void setUp() {
        AppHarness.setUp();
        grantPermissions();
    }

    /** A new player starts the game with this user's invite code (over the server's HTTP API, as another phone would). */
    private static void friendJoins(int inviterUid) throws Exception {
        // A separate OkHttp client calls the server on its default port. It takes a token from the
        // data.token field of the ApiToken reply, then logs in with that token and the inviter's
        // uid as invite_code.
        OkHttpClient client = new OkHttpClient();
        String api = "http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/Api/";
        String reply = client.newCall(new Request.Builder().url(api + "ApiToken").build()).execute().body().string();
        String token = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        // Only the login's side effect on the server matters, so the response is closed unread.
        client.newCall(new Request.Builder().url(api + "ApiLogin?token=" + token + "&invite_code=" + inviterUid).build()).execute().close();
    }

    private static String qrText(ImageView iv) throws Exception {
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        // RGBLuminanceSource needs every pixel in one flat array of width times height entries.
        // HybridBinarizer and QRCodeReader then decode it, and decode throws if no code is found.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void friendsPageInThenShareAndWithdrawTheirReward() throws Exception {
        MainActivity activity = launchAndLogin();
        StandInServer.User me = server.users.get(token());
        // 21 friends is one more than the first page of 20 checked below, so a second page has to
        // load.
        for (int i = 0; i < 21; i++) {
            friendJoins(me.uid);
        }
        tap(activity.findViewById(R.id.tab3));
        InviteDialog invite = waitDialog(activity, InviteDialog.class);
        RecyclerView friends = (RecyclerView) view(invite, R.id.invite_rv);
        waitFor("first page", () -> friends.getAdapter().getItemCount() == 20);
        // 105000 for 21 friends is 5000 each; the withdraw dialog later shows the same total as
        // 10.5元, at 10000 per yuan.
        assertEquals("105000", ((TextView) view(invite, R.id.invite_tx_number_tv)).getText().toString());
        // Scrolling to the last of the 20 items should load the next page. Each check advances the
        // main looper 50 ms so the scroll and the request can run.
        friends.smoothScrollToPosition(19);
        waitFor("second page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return friends.getAdapter().getItemCount() == 21;
        });

        // share: the card's QR code holds the invite link; a chat and Moments go to WeChat
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        IWXAPI wx = Constants.wx_api;
        // The handler records only calls whose first argument is a share request, and passes every
        // call with its arguments to the saved api.
        Constants.wx_api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
            if (args[0] instanceof SendMessageToWX.Req) {
                sent.add((SendMessageToWX.Req) args[0]);
            }
            return m.invoke(wx, args);
        });
        tap(view(invite, R.id.invite));
        ShareDialog share = waitDialog(activity, ShareDialog.class);
        String link = Constants.sInviteInfoEntity.getData().getLink();
        // The link must carry this user's uid as its code, and the share card's QR code must
        // decode to exactly that link.
        assertTrue(link.endsWith("invite?code=" + me.uid));
        assertEquals(link, qrText((ImageView) view(share, R.id.qr_code_iv)));
        tap(view(share, R.id.share_wx));
        deliverWeChatAnswer();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        tap(view(share, R.id.share_wx_circle));
        deliverWeChatAnswer();
        // Exactly two requests go out, the chat share first and the timeline share second, and the
        // first carries an image with a nonzero width.
        assertEquals(2, sent.size());
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(1).scene);
        assertTrue(((WXImageObject) sent.get(0).message.mediaObject).bitmap.getWidth() > 0);
        tap(view(share, R.id.share_qr_code));
        assertEquals(link, qrText((ImageView) view(waitDialog(activity, BigQrCodeDialog.class), R.id.big_qr_code_iv)));

        tap(view(invite, R.id.strategy_tv));
        waitDialog(activity, StrategyDialog.class);

        // 5 yuan at a time out of the 10.5 earned, until the balance runs short
        tap(view(invite, R.id.tx_rl));
        InviteWithDrawDialog withdraw = waitDialog(activity, InviteWithDrawDialog.class);
        RecyclerView amounts = (RecyclerView) view(withdraw, R.id.tx_rv);
        TextView balance = (TextView) view(withdraw, R.id.cash_number_tv);
        assertEquals("10.5元", balance.getText().toString());
        // Each pass picks the fifth amount and withdraws it: 10.5 becomes 5.5, then 0.5, and the
        // third try only raises the short-balance toast. The wait accepts either the balance text
        // or that toast.
        for (String left : new String[]{"5.5元", "0.5元", "余额不足"}) {
            waitFor("amounts", () -> amounts.getChildCount() == 5);
            tap(amounts.getChildAt(4));
            tap(view(withdraw, R.id.tx));
            waitFor(left, () -> left.equals(balance.getText().toString()) || left.equals(ShadowToast.getTextOfLatestToast()));
        }
        // The server's 5000 matches the 0.5元 left, at 10000 per yuan.
        assertEquals(5000, me.inviteBalance);
        assertTrue(texts(amounts.getChildAt(1)).containsAll(Arrays.asList("0.5元", "可提现")));//a balance equal to the amount covers it
        assertEquals(20, friends.getAdapter().getItemCount());//the refresh after a withdraw starts the list again at page 1
    }
}
