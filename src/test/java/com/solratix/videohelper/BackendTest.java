/*
 * Drives the app's backend calls through ApiManager and ApiManager2 the same way screens call
 * them, with each test logging in first and then checking the listener's answer. A loopback HTTP
 * server is started once when the class loads, and every test parses links against its base URL in
 * PAGES. Each request goes through call, which hands a recording Answer to the request and idles
 * until one callback has fired. ok then demands a non-null success payload. list turns an onNoData
 * answer into an empty list and insists that any success list has at least one element.
 */
package com.solratix.videohelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.ApiManager2;
import com.solratix.videohelper.net.LogInterceptor;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.AdBean;
import com.solratix.videohelper.net.bean.AdDetailBean;
import com.solratix.videohelper.net.bean.AdSetBean;
import com.solratix.videohelper.net.bean.CourseBean;
import com.solratix.videohelper.net.bean.CourseListBean;
import com.solratix.videohelper.net.bean.FriendDetailBean;
import com.solratix.videohelper.net.bean.FriendsStatBean;
import com.solratix.videohelper.net.bean.HotVideoBean;
import com.solratix.videohelper.net.bean.HotVideoSortBean;
import com.solratix.videohelper.net.bean.MainTipsInfo;
import com.solratix.videohelper.net.bean.OrderInfo;
import com.solratix.videohelper.net.bean.PayInfo;
import com.solratix.videohelper.net.bean.ShareAdBean;
import com.solratix.videohelper.net.bean.UserInfo;
import com.solratix.videohelper.net.bean.VideoEditInfo;
import com.solratix.videohelper.net.bean.VideoInfo;
import com.solratix.videohelper.net.bean.WalletInfo;
import com.solratix.videohelper.net.bean.WithdrawDetailBean;
import com.solratix.videohelper.user.UserManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The backend stand-in's jobs, driven through ApiManager/ApiManager2 as the app calls them. Link parsing
 * fetches pages of a small server on this machine: /page holds 20 .mp4 links, /empty none, /v/N.mp4 a video.
 */
public class BackendTest extends AppTestBase {
    /**
     * Built once per class load and never stopped, so every test shares the same server and port
     * for the rest of the JVM.
     */
    private static final String PAGES = startPages();
    private static final ApiManager API = ApiManager.getInstance();

    private static String startPages() {
        try {
            // Port 0 lets the OS choose a free port, and a backlog of 0 takes the system default;
            // binding to the loopback address keeps the server local.
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            // Every path gets a 200 with the same HTML shell holding a title and an og:image
            // cover. Only /page adds links, so /empty and any other path yield a page with no
            // videos.
            server.createContext("/", x -> {
                String path = x.getRequestURI().getPath();
                StringBuilder page = new StringBuilder("<html><head><title>主播主页</title>"
                        + "<meta property=\"og:image\" content=\"/cover.jpg\"></head><body>");
                // The path test sits in the loop condition, so the loop runs zero times unless the
                // path is /page. Even i gives a video tag and odd i gives an anchor, so the parser
                // must find both. For example, i=0 gives src="/v/0.mp4" and i=1 gives
                // href="/v/1.mp4".
                for (int i = 0; path.equals("/page") && i < 20; i++) {
                    page.append(i % 2 == 0 ? "<video src=\"/v/" + i + ".mp4\"></video>" : "<a href=\"/v/" + i + ".mp4\">v</a>");
                }
                byte[] body = page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
                // /v/ paths still return the HTML body; only the Content-Type header marks them as
                // video.
                x.getResponseHeaders().set("Content-Type", path.startsWith("/v/") ? "video/mp4" : "text/html; charset=utf-8");
                // The body is fully built first, so its length can be sent up front as a
                // fixed-length response.
                x.sendResponseHeaders(200, body.length);
                x.getResponseBody().write(body);
                x.close();
            });
            server.start();
            return "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (Exception e) {
            // A static initializer cannot throw checked exceptions, so the IOException from create
            // is wrapped.
            throw new IllegalStateException(e);
        }
    }

    /** Records the one answer a ResponeListener gets. */
    static class Answer<T> implements ResponeListener<T> {
        T data;
        int code;
        String msg;
        /**
         * Callbacks may arrive on another thread while the test polls. Each callback writes its
         * fields before the volatile done, so a poller that sees done also sees those fields.
         */
        volatile boolean done;

        public void onSuccess(T model) {
            data = model;
            done = true;
        }

        /**
         * code is set only here, so it stays 0 after onSuccess and onNoData, which is what list
         * checks for.
         */
        public void onFailure(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        public void onNoData(String msg) {
            this.msg = msg;
            done = true;
        }
    }

    /**
     * The request must eventually call exactly one listener method. idleUntil keeps the loopers
     * running until done flips.
     */
    private static <T> Answer<T> call(Consumer<ResponeListener<T>> request) {
        Answer<T> answer = new Answer<>();
        request.accept(answer);
        idleUntil(() -> answer.done);
        return answer;
    }

    /**
     * The type argument only fixes T for the lambda. The assertion message carries the failure
     * code and message so a failed call is readable.
     */
    private static <T> T ok(Class<T> type, Consumer<ResponeListener<T>> request) {
        Answer<T> answer = call(request);
        assertNotNull("failed: " + answer.code + " " + answer.msg, answer.data);
        return answer.data;
    }

    /** A list that comes out empty is answered with no data, which the app reads as "nothing found". */
    private static <T> List<T> list(Class<T> type, Consumer<ResponeListener<List<T>>> request) {
        Answer<List<T>> answer = call(request);
        // Any onFailure with a non-zero code fails here, while onNoData passes with null data.
        assertEquals("failed: " + answer.msg, 0, answer.code);
        if (answer.data == null) {
            return new ArrayList<>();
        }
        // Empty results must come through onNoData rather than as an empty success list.
        assertFalse(answer.data.isEmpty());
        return answer.data;
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Local date in yyyy-MM-dd, the form the withdraw and friend-stat queries take for their
     * ranges.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void usersLoginFindUpdateAndLoseSession() {
        // Logging in twice with the same name must reuse the account id but issue a new, non-empty
        // token.
        UserInfo first = login("users-1", 0);
        UserInfo again = login("users-1", 0);
        assertEquals(first.getId(), again.getId());
        assertFalse(again.getToken().isEmpty());
        assertNotEquals(first.getToken(), again.getToken());
        assertNotEquals(first.getId(), login("users-2", 0).getId());
        // Switches the session back to users-1 so the update below changes that account.
        login("users-1", 0);

        // Numeric fields go up as strings: "123" comes back as dyId 123 and "1" as sex 1.
        UserInfo updated = ok(UserInfo.class, l -> API.updateUserInfo("新名字", "123", "1", "签名", l));
        assertEquals("新名字", updated.getName());
        UserInfo stored = list(UserInfo.class, API::getUserInfo).get(0);
        assertEquals(first.getId(), stored.getId());
        assertEquals("新名字", stored.getName());
        assertEquals(123, stored.getDyId());
        assertEquals(1, stored.getSex());

        // Swapping in an unknown token makes the next call fail with code 600 and a message
        // instead of data.
        stored.setToken("no-such-token");
        UserManager.getInstance().setUserInfo(stored);
        Answer<List<UserInfo>> lost = call(API::getUserInfo);
        assertEquals(600, lost.code);
        assertNotNull(lost.msg);
    }

    @Test
    public void linkParsingFindsVideosPagesAndReportsNothingFound() {
        login("parse-1", 0);
        // The link is embedded in share text, so the parser has to cut the URL out. A direct .mp4
        // link yields exactly one item pointing at itself.
        List<VideoInfo> one = list(VideoInfo.class, l -> API.getNoWaterUrl("看看这个 " + PAGES + "/v/3.mp4 复制打开", l));
        assertEquals(1, one.size());
        assertEquals(PAGES + "/v/3.mp4", one.get(0).getVideo());
        // Two links joined by "|" are both parsed: 20 from /page plus 1 direct gives 21. The first
        // item carries the page title and the cover resolved against the host, so /cover.jpg
        // becomes PAGES/cover.jpg.
        List<VideoInfo> found = list(VideoInfo.class, l -> API.getNoWaterUrl(PAGES + "/page|" + PAGES + "/v/3.mp4", l));
        assertEquals(21, found.size());
        assertEquals("主播主页", found.get(0).getText());
        assertEquals(PAGES + "/cover.jpg", found.get(0).getCover());

        Set<String> paged = new HashSet<>();
        // Offsets 0 and 15 with size 15 give 15 items, then 20-15=5. The set catches any item
        // repeated across pages.
        for (int begin = 0; begin < 30; begin += 15) {
            int from = begin;
            Answer<List<VideoInfo>> page = call(l -> API.getVideoUrlList(PAGES + "/page", from, 15, l));
            assertEquals(begin == 0 ? 15 : 5, page.data.size());
            for (VideoInfo v : page.data) {
                assertTrue("repeated " + v.getVideo(), paged.add(v.getVideo()));
            }
        }
        assertEquals(20, paged.size());

        // /empty has no links, so the answer arrives through onNoData with a non-empty message and
        // no data.
        Answer<List<VideoInfo>> none = call(l -> API.getNoWaterUrl(PAGES + "/empty", l));
        assertNull(none.data);
        assertFalse(none.msg.isEmpty());
    }

    @Test
    public void uploadsAreServedBack() throws Exception {
        // upload-1 logs in last, so the uploads run under its session; the id checks below confirm
        // that.
        login("upload-0", 0);
        UserInfo user = login("upload-1", 0);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.jpg");
        // The JPEG start-of-image bytes FF D8 followed by a short tail make a tiny file whose
        // exact bytes are compared after upload.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 'p', 'i', 'c'});

        // uploadADImg answers with a URL that serves back the same bytes.
        String adPicture = ok(String.class, l -> API.uploadADImg(picture.getAbsolutePath(), l));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(adPicture));
        // uploadImg sets the avatar on the current user, and getUserInfo must return the same
        // avatar URL afterwards.
        UserInfo withHead = ok(UserInfo.class, l -> API.uploadImg(picture.getAbsolutePath(), l));
        assertEquals(user.getId(), withHead.getId());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(withHead.getAvatar()));
        assertEquals(withHead.getAvatar(), list(UserInfo.class, API::getUserInfo).get(0).getAvatar());

        // ApiManager2's uploads carry the user's token
        assertEquals(user.getId(), list(UserInfo.class, l -> ApiManager2.getInstance().uploadImg(picture.getAbsolutePath(), l)).get(0).getId());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(ok(String.class, l -> ApiManager2.getInstance().uploadADImg(picture.getAbsolutePath(), l))));

        // LogInterceptor sends the URL still encoded and hands the body on as it came
        Response got = new OkHttpClient.Builder().addInterceptor(new LogInterceptor()).build()
                .newCall(new Request.Builder().url(adPicture + "?v=a%2Bb%26c").build()).execute();
        assertEquals("v=a%2Bb%26c", got.request().url().encodedQuery());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), got.body().bytes());
    }

    @Test
    public void promotionCardsCategoriesAndCrud() {
        login("cards-1", 0);
        Set<Integer> children = new HashSet<>();
        // Every child card category must point at its parent set through supId. Across all sets
        // there are 14 distinct child ids, including 5 and 18.
        for (AdSetBean set : list(AdSetBean.class, API::getAllAdSorts)) {
            for (AdBean child : set.getDtos()) {
                assertEquals(set.getId(), child.getSupId());
                children.add(child.getId());
            }
        }
        assertEquals(14, children.size());
        assertTrue(children.contains(5) && children.contains(18));

        // Creates a goods card in category 5. The addAd2 call below creates a link card that ends
        // up as the only match for the set filter "3".
        AdDetailBean goods = ok(AdDetailBean.class, l -> API.addAd(false, 5, 1, "1", "", "", "", "", "", "", "", "",
                "好物推荐", "9.9", "http://shop/1", "1", "", "", "", "", "", "", "", "", "", "pa", "", l));
        AdDetailBean link = ok(AdDetailBean.class, l -> API.addAd2(false, 16, 3, "2", "", "", "", "", "", "推广链接一", "http://x", "介绍", "pb", "", l));
        assertEquals(5, goods.getClassificationId());
        // Empty filters list every card, so both new cards appear.
        assertEquals(2, list(AdDetailBean.class, l -> API.getAdDetails("", "", l)).size());
        assertEquals("好物推荐", list(AdDetailBean.class, l -> API.getAdDetails("5", "", l)).get(0).getTradeName());
        List<AdDetailBean> inSet3 = list(AdDetailBean.class, l -> API.getAdDetails("", "3", l));
        assertEquals(1, inSet3.size());
        assertEquals(link.getId(), inSet3.get(0).getId());
        assertEquals(1, list(AdDetailBean.class, l -> API.searchAdDetails("链接", "3", l)).size());
        // Search needs both the keyword and the second filter to match: the link card matches
        // under "3", and nothing matches under "1".
        assertEquals(0, list(AdDetailBean.class, l -> API.searchAdDetails("链接", "1", l)).size());

        // With the first flag true, addAd edits the card whose id is passed in place of the
        // category. The id is kept and the new name shows under category 5.
        AdDetailBean changed = ok(AdDetailBean.class, l -> API.addAd(true, goods.getId(), 1, "1", "", "", "", "", "", "", "", "",
                "新品", "8.8", "http://shop/1", "1", "", "", "", "", "", "", "", "", "", "pa", "", l));
        assertEquals(goods.getId(), changed.getId());
        assertEquals("新品", list(AdDetailBean.class, l -> API.getAdDetails("5", "", l)).get(0).getTradeName());
        // After deletion, category 5 answers with no data, which list reads as 0.
        ok(AdDetailBean.class, l -> API.deleteAD(goods.getId() + "", l));
        assertEquals(0, list(AdDetailBean.class, l -> API.getAdDetails("5", "", l)).size());
    }

    @Test
    public void sharedVideosStoredListedEditedDeleted() throws Exception {
        login("share-1", 0);
        AdDetailBean card = ok(AdDetailBean.class, l -> API.addAd(false, 5, 1, "1", "", "", "", "", "", "", "", "",
                "好物推荐", "9.9", "http://shop/1", "1", "", "", "", "", "", "", "", "", "", "pa", "", l));
        File video = makeVideo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.mp4"), 1);

        // uploadFile links the video to the card by id. Its reply holds a fileOutUrl that serves
        // the same bytes.
        List<UserInfo> sent = list(UserInfo.class, l -> ApiManager2.getInstance().uploadFile(video.getAbsolutePath(), "" + card.getId(),
                "我的视频", "分享标题", "分享描述", l));
        assertArrayEquals(Files.readAllBytes(video.toPath()), fetch(sent.get(0).getFileOutUrl()));
        // With filter "0" every share is listed. The share carries the card id and takes its
        // universal title from the card's trade name.
        List<ShareAdBean> all = list(ShareAdBean.class, l -> API.getShareAdList("", "0", l));
        assertEquals(1, all.size());
        ShareAdBean share = all.get(0);
        assertEquals("我的视频", share.getTitle());
        assertEquals(card.getId(), share.getAdvertisingId());
        assertEquals("好物推荐", share.getUniversalTitle());
        // Filter "1" includes the share only while it is linked to a card; filter "2" returns
        // nothing here.
        assertEquals(1, list(ShareAdBean.class, l -> API.getShareAdList("", "1", l)).size());
        assertEquals(0, list(ShareAdBean.class, l -> API.getShareAdList("", "2", l)).size());
        assertEquals(1, list(ShareAdBean.class, l -> API.serachShareAdList("0", "我的", l)).size());
        assertEquals(0, list(ShareAdBean.class, l -> API.serachShareAdList("0", "别的", l)).size());

        // Passing an empty card id clears the link: advertisingId becomes 0 and the share drops
        // out of the "1" list.
        ShareAdBean edited = ok(ShareAdBean.class, l -> API.editShareAd("" + share.getId(), "改过的", "", l));
        assertEquals("改过的", edited.getTitle());
        assertEquals(0, edited.getAdvertisingId());
        assertEquals(0, list(ShareAdBean.class, l -> API.getShareAdList("", "1", l)).size());
        ok(ShareAdBean.class, l -> API.deleteShareAd("" + share.getId(), l));
        assertEquals(0, list(ShareAdBean.class, l -> API.getShareAdList("", "0", l)).size());
    }

    @Test
    public void quotasStartOrdinaryAndCountDown() {
        // A new account starts with isVip 1 and 10 uses, and each edit counter, such as covers,
        // starts at 3.
        UserInfo user = login("quota-1", 0);
        assertEquals(1, user.getIsVip());
        assertEquals(10, user.getUseRemainNum());
        VideoEditInfo start = list(VideoEditInfo.class, API::getVideoEditInfo).get(0);
        assertEquals(1, start.getIsVip());
        assertEquals(3, start.getFengmianNum());

        // getVideoEditCount spends one unit of the named counter and returns what is left: 3
        // becomes 2, while md5Num stays at 3.
        assertEquals(2, list(VideoEditInfo.class, l -> API.getVideoEditCount("fengmianNum", l)).get(0).getFengmianNum());
        VideoEditInfo after = list(VideoEditInfo.class, API::getVideoEditInfo).get(0);
        assertEquals(2, after.getFengmianNum());
        assertEquals(3, after.getMd5Num());

        // A successful parse costs one use, so 10 becomes 9.
        list(VideoInfo.class, l -> API.getNoWaterUrl(PAGES + "/v/1.mp4", l));
        assertEquals(9, list(UserInfo.class, API::getUserInfo).get(0).getUseRemainNum());
    }

    @Test
    public void moneyWalletWithdrawFriendsAndUnpaidOrders() {
        UserInfo me = login("money-1", 0);
        // Two friends register with money-1's id as inviter. money-1 then logs back in so the
        // wallet calls run under its session.
        login("money-friend-1", me.getId());
        login("money-friend-2", me.getId());
        login("money-1", 0);

        // After the two invited logins the balance reads 15.00. Withdrawing 10 leaves 5.00, and a
        // second 10 is refused without changing the balance.
        assertEquals("15.00", list(WalletInfo.class, API::getWalletInfo).get(0).getBalance());
        assertEquals("5.00", list(WalletInfo.class, l -> API.withdraw(10f, l)).get(0).getBalance());
        Answer<List<WalletInfo>> tooMuch = call(l -> API.withdraw(10f, l));
        assertNull(tooMuch.data);
        assertNotNull(tooMuch.msg);
        assertEquals("5.00", list(WalletInfo.class, API::getWalletInfo).get(0).getBalance());

        List<WithdrawDetailBean> records = list(WithdrawDetailBean.class, l -> API.getWithdrawList(today(), today(), -1, l));
        assertEquals(1, records.size());
        // The withdraw record keeps the amount in hundredths, so 10 withdrawn reads 1000.
        assertEquals(1000f, records.get(0).getWithdrawAmount(), 0f);
        // Status -1 matches all records, 0 matches the one just made, and 1 matches none. A past
        // date range returns nothing.
        assertEquals(1, list(WithdrawDetailBean.class, l -> API.getWithdrawList(today(), today(), 0, l)).size());
        assertEquals(0, list(WithdrawDetailBean.class, l -> API.getWithdrawList(today(), today(), 1, l)).size());
        assertEquals(0, list(WithdrawDetailBean.class, l -> API.getWithdrawList("2000-01-01", "2000-01-31", -1, l)).size());

        // One stat row for today counts both invited friends, and its date looks up the same two
        // friends in detail.
        FriendsStatBean stat = list(FriendsStatBean.class, l -> API.getFriendStat(today(), today(), l)).get(0);
        assertEquals(today(), stat.getCreateDate());
        assertEquals(2, stat.getStatRenShu());
        assertEquals(2, list(FriendDetailBean.class, l -> API.getFriendDetail(stat.getCreateDate(), l)).size());

        // The first product id is used to create an order. Checking the unpaid order must not
        // report a lost session (600) or the paid flag "1", and the VIP state stays 1.
        int product = list(OrderInfo.class, API::getOrderList).get(0).getId();
        PayInfo pay = list(PayInfo.class, l -> API.createOrder(product + "", "1", "test", l)).get(0);
        Answer<String> check = call(l -> API.checkOrder(pay.getOrderNo(), l));
        assertNotEquals(600, check.code);
        assertNotEquals("1", check.data);
        assertEquals(1, list(UserInfo.class, API::getUserInfo).get(0).getIsVip());
    }

    @Test
    public void contentFromTheDataFile() {
        MainTipsInfo tips = list(MainTipsInfo.class, l -> API.getHomeTips("test", l)).get(0);
        assertFalse(tips.getSystemNotice().isEmpty());
        // Home tips come with a non-empty notice and 4 platform entries.
        assertEquals(4, tips.getPlatformControlPOs().size());

        String genre = list(HotVideoSortBean.class, API::getAllGener).get(0).getName();
        Set<String> titles = new HashSet<>();
        // With page size 2, the first genre gives 2, then 1, then 0 items, so it holds 3 videos.
        // Titles must not repeat across pages.
        for (int page = 1; page <= 3; page++) {
            int num = page;
            List<HotVideoBean> videos = list(HotVideoBean.class, l -> API.getVideoOfGener(genre, 2, num, l));
            assertEquals(page == 1 ? 2 : page == 2 ? 1 : 0, videos.size());
            for (HotVideoBean v : videos) {
                assertTrue(titles.add(v.getVideoTitle()));
            }
        }

        int sort = list(CourseListBean.class, API::getCourseSort).get(0).getId();
        // The first course sort holds 3 courses: page 1 of size 2 gives 2 and page 2 gives 1. Sort
        // 0 with a keyword searches across all sorts.
        assertEquals(2, list(CourseBean.class, l -> API.getCourse("", sort, 1, 2, l)).size());
        assertEquals(1, list(CourseBean.class, l -> API.getCourse("", sort, 2, 2, l)).size());
        List<CourseBean> found = list(CourseBean.class, l -> API.getCourse("剪辑", 0, 1, 200, l));
        assertEquals(1, found.size());
        assertEquals("视频剪辑与变速", found.get(0).getTitle());
    }
}
