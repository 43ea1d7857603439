/*
 * Answers the app's HTTP calls from a single process. serve hands out stored files or finds a
 * route, call checks the caller and wraps what the route returns, and every route works under one
 * lock on maps and lists held in fields. Nothing here reaches an outside service, so no text
 * message, payment, payout, review or push ever happens. Uploaded files sit in a temporary folder
 * made anew on each run.
 */
package com.lanvaren.bugu.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD;

// Stand-in for the app's backend, which cannot be had: the /bugu/ API and the IM part on nanohttpd, all state in memory.
// Envelope {code, msg, data}: 200 ok, 400 refused with a reason, 401 stale token, 500 server error.
public class BuguServer extends NanoHTTPD {
    static final String PUB = "ApiPublicController/", INFO = "ApiUserInfoController/", SET = "ApiUserSettingController/",
            REL = "ApiUserReleaseController/", IDX = "ApiIndexController/", MSG = "ApiUserMessageController/",
            INV = "ApiUserInviteController/", IM = "ApiImController/";
    static final long DAY = 86400000L;
    // daily VIP free unlocks, daily unlock cap, coin prices of a WeChat / chat unlock, daily VIP matches, least coin withdrawal
    static final int YS = 3, ALL = 10, WX = 50, LT = 30, SEARCHES = 5, MIN_COIN = 100;
    static final String[] TEXT = ("account pwd loginTime token top headUrl nickName sex age overTime status createTime detail lon lat"
            + " index hometown_province hometown_city live_province live_city sign statement character invite_code pay_pwd high"
            + " weight ddp voice voice_time wechat ww index_pic ry_token").split(" ");
    static final String[] NUMS = {"ui_position", "ui_purpose", "ui_income", "ui_edu", "ui_will", "version"};
    static final String[] HIDDEN = {"ui_account", "ui_token", "ui_ry_token", "ui_pay_pwd"};
    static final String[] PROFILE = "nickName wechat purpose will high weight age live_province live_city position sign".split(" ");
    static final String[] LAST = "hometown_province hometown_city edu income detail index character statement ddp".split(" ");
    static final String[] SETTINGS = "us_new_message us_dz us_sx us_music us_shake us_sms us_offocial_news".split(" ");
    static final List<Map<String, Object>> PURPOSE = opts("pi_id", "pi_content", 1, "恋爱 结婚 交友 聊天 约会"),
            WILL = opts("wi_id", "wi_content", 1, "随缘 认真交往 非常迫切"),
            POSITION = opts("pi_id", "pi_content", 1, "学生 IT/互联网 金融 教师 医生 公务员 销售 自由职业 其他"),
            CHARACTER = opts("ci_id", "ci_content", 1, "开朗 温柔 幽默 安静 独立 体贴"),
            EDU = opts("ei_id", "ei_content", 1, "高中及以下 大专 本科 硕士 博士"),
            INCOME = opts("ii_id", "content", 1, "5千以下 5千-1万 1万-2万 2万以上"),
            SIGN_M = opts("si_id", "si_content", 1, "阳光 成熟 运动 理工男 暖男 有车有房"),
            SIGN_W = opts("si_id", "si_content", 7, "可爱 文艺 御姐 吃货 萌妹 长发"),
            REASONS = opts("cr_id", "cr_content", 1, "色情低俗 诈骗 骚扰 虚假资料 其他"),
            REPORTS = opts("rt_id", "rt_content", 1, "色情低俗 广告 违法信息 虚假信息 其他"),
            THEMES = opts("ti_id", "ti_content", 1, "日常 旅行 美食 运动 情感"),
            VIPS = Arrays.asList(plan(1, "0", 300, 30), plan(2, "0", 800, 90), plan(3, "0", 2800, 365),
                    plan(4, "1", 100, 30), plan(5, "1", 260, 90), plan(6, "1", 900, 365));
    static final Object[][] NAMES = {{"zy", "ui_position", POSITION}, {"md", "ui_purpose", PURPOSE}, {"yy", "ui_will", WILL},
            {"bq", "ui_sign", concat(SIGN_M, SIGN_W)}, {"xl", "ui_edu", EDU}, {"xg", "ui_character", CHARACTER}, {"ysr", "ui_income", INCOME}};
    // getVipIndex filters: parameter, profile field, test (= equal, ~ contains, , in the id list, > at least, < at most)
    static final String[][] FILTERS = {{"md", "ui_purpose", "="}, {"yy", "ui_will", "="}, {"position", "ui_position", "="},
            {"edu", "ui_edu", "="}, {"inCome", "ui_income", "="}, {"geren", "ui_detail", "="}, {"ol", "ui_online", "="},
            {"hometownCity", "ui_hometown_city", "~"}, {"area", "ui_live_city", "~"}, {"ddp", "ui_ddp", "~"},
            {"sign", "ui_sign", ","}, {"character", "ui_character", ","}, {"highStart", "ui_high", ">"}, {"highEnd", "ui_high", "<"},
            {"weightStart", "ui_weight", ">"}, {"weightEnd", "ui_weight", "<"}, {"ageStart", "ui_age", ">"}, {"ageEnd", "ui_age", "<"}};
    static final String[][] AGREEMENTS = {{"3", "用户协议", "<p>使用本应用即表示您同意遵守本协议。</p>"},
            {"4", "隐私政策", "<p>我们只为提供服务收集必要的信息，不会向第三方出售您的信息。</p>"},
            {"5", "关于我们", "<p>一款真诚交友的应用。</p>"}, {"7", "情感对对碰", "<p>写下您对感情的看法，寻找志同道合的人。</p>"},
            {"8", "邀请规则", "<p>好友填写您的邀请码完成注册即为有效邀请。</p>"}, {"11", "联系我们", "kefu@example.com"},
            {"12", "常见问题", "<p>遇到问题请通过意见反馈联系我们。</p>"}, {"13", "注销须知", "<p>注销后账号资料将被删除且无法恢复。</p>"},
            {"14", "钱包说明", "<p>金币可用于开通会员和解锁联系方式。</p>"}, {"16", "金币兑换比例", "10"}, {"17", "最低提现金币", "100"}};

    interface Route {
        Object run(Map<String, String> p, User me) throws IOException;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class User {
        String id, pwd = "", inviter = "";
        int step = 1, coin, coinAll, xsd;
        double yq, yqAll;
        long vipUntil, seen = System.currentTimeMillis(), created = seen;
        final Map<String, Object> info = new LinkedHashMap<>(), set = new LinkedHashMap<>(), auth = new LinkedHashMap<>();
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>(), wxBound = new HashMap<>();
    final Map<String, Map<String, String>> wxPending = new HashMap<>();
    final Map<String, Integer> counts = new HashMap<>();
    final Set<Object> verified = new HashSet<>(), likes = new HashSet<>(), looks = new HashSet<>(), unlocks = new HashSet<>(), imUnread = new HashSet<>();
    final List<Map<String, Object>> posts = new ArrayList<>(), videos = new ArrayList<>(), photos = new ArrayList<>(), foots = new ArrayList<>(),
            notices = new ArrayList<>(), logs = new ArrayList<>(), orders = new ArrayList<>(), reports = new ArrayList<>(), im = new ArrayList<>();
    final Random random = new Random();
    final File dir;
    int seq, userSeq = 10000;
    Map<String, Object> reply;
    String files;

    public BuguServer(int port) throws IOException {
        super(port);
        dir = Files.createTempDirectory("bugu-files").toFile();
        // This plain one-colour image is the only banner picture, listed by getBannerInfo.
        BufferedImage img = new BufferedImage(75, 30, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[75 * 30];
        Arrays.fill(px, 0xFBBB16);
        img.setRGB(0, 0, 75, 30, px, 0, 75);
        ImageIO.write(img, "png", new File(dir, "banner.png"));
        // the newer build that autoUpdate.json offers; a placeholder, as no build of it exists here
        Files.write(new File(dir, "app.apk").toPath(), "placeholder apk".getBytes());
        publicRoutes();
        userRoutes();
        indexRoutes();
        messageRoutes();
    }

    public static void main(String[] args) throws IOException {
        BuguServer server = new BuguServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("Server at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/bugu/";
    }

    // For tests only: coins come from nowhere else, since payment cannot be had.
    public synchronized void creditCoins(String userId, int coins) {
        User u = users.get(userId);
        u.coin += coins;
        u.coinAll += coins;
        log(u, "0", "0", coins, "金币充值", null);
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    @Override
    public Response serve(IHTTPSession s) {
        String uri = s.getUri(), path = uri.startsWith("/bugu/") ? uri.substring(6) : "";
        try {
            File f = new File(dir, path.replaceFirst("^files/", ""));
            if (path.startsWith("files/") && !path.contains("..") && f.isFile()) {
                return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(f.getName()), new FileInputStream(f), f.length());
            }
            Route r = routes.get(path);
            if (r == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
            }
            // bodies carry no charset; the app writes them in UTF-8
            String type = s.getHeaders().get("content-type");
            if (type != null && !type.contains("charset")) {
                s.getHeaders().put("content-type", type + "; charset=UTF-8");
            }
            Map<String, String> tmp = new HashMap<>();
            s.parseBody(tmp);
            Map<String, String> p = new HashMap<>(s.getParms());
            tmp.forEach((k, v) -> p.put("@" + k, v));
            String host = s.getHeaders().getOrDefault("host", "127.0.0.1:" + getListeningPort());
            return newFixedLengthResponse(Response.Status.OK, "application/json;charset=UTF-8", gson.toJson(call(path, r, p, host)));
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
        }
    }

    synchronized Map<String, Object> call(String path, Route r, Map<String, String> p, String host) {
        reply = map("code", 200, "msg", "成功");
        files = "http://" + host + "/bugu/files/";
        try {
            User me = path.startsWith(IM) ? byKey("ui_ry_token", p.get("imToken")) : users.get(p.get("userId"));
            if (!path.startsWith(PUB)) {
                if (me == null || !path.startsWith(IM) && !me.info.get("ui_token").equals(p.get("token"))) {
                    throw new Fail(401, "您的账号已在其他设备登录，请重新登录");
                }
                me.seen = System.currentTimeMillis();
            }
            Object data = r.run(p, me);
            if (data instanceof String) {
                reply.put("msg", data);
            }
            reply.put("data", data);
        } catch (Fail e) {
            reply.put("code", e.code);
            reply.put("msg", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply.put("code", 500);
            reply.put("msg", "服务器错误");
        }
        return reply;
    }

    void on(String path, Route r) {
        routes.put(path, r);
    }

    void publicRoutes() {
        on(PUB + "verification.json", (p, me) -> {
            String phone = req(p, "phone", "请输入手机号"), code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            // Printing is the only delivery: the reply reports the code as sent, but no text
            // message goes out.
            System.out.println("SMS code for " + phone + ": " + code);
            return "验证码已发送";
        });
        on(PUB + "verifyCode.json", (p, me) -> {
            String phone = code(p);
            boolean register = "0".equals(p.get("type"));
            refuse(register == (byKey("ui_account", phone) != null), register ? "该手机号已注册" : "该手机号未注册");
            verified.add(phone);
            return "验证成功";
        });
        on(PUB + "login.json", (p, me) -> {
            User u = byKey("ui_account", p.get("phone"));
            if (!empty(p.get("code"))) {
                code(p);
                if (u == null) {
                    u = newUser(p.get("phone"), "");
                }
            } else if (u == null || u.pwd.isEmpty() || !u.pwd.equals(p.get("pwd"))) {
                throw no("手机号或密码错误");
            }
            return login(u);
        });
        on(PUB + "registerFirstStep.json", (p, me) -> {
            String phone = p.get("phone"), pwd = req(p, "pwd", "请输入密码");
            refuse(!verified.remove(phone), "请先验证手机号");
            refuse(byKey("ui_account", phone) != null, "该手机号已注册");
            return newUser(phone, pwd).id;
        });
        on(PUB + "registerSecondStep.json", (p, me) -> {
            String sex = p.get("sex");
            refuse(!"0".equals(sex) && !"1".equals(sex), "请选择性别");
            reg(me, 1, 1).info.put("ui_sex", sex);
            me.step = 2;
            return "设置成功";
        });
        on(PUB + "registerThirdStep.json", (p, me) -> {
            fill(reg(me, 2, 3), p, "uiv_", PROFILE);
            me.info.put("ui_headUrl", or(save(p, "headUrl"), (String) me.info.get("ui_headUrl")));
            me.step = 3;
            return "提交成功";
        });
        on(PUB + "registerLastStep.json", (p, me) -> {
            fill(reg(me, 3, 3), p, "ui_", LAST);
            User inviter = byKey("ui_invite_code", p.get("ui_invite_code"));
            if (inviter != null && inviter != me) {
                me.inviter = inviter.id;
                log(inviter, "2", "0", 0, "邀请好友注册成功", me);
            }
            me.step = 4;
            notice(me.id, "0", "欢迎加入，完善资料和认证可获得更多推荐", null);
            return login(me);
        });
        on(PUB + "forgetUserPwd.json", (p, me) -> {
            String pwd = req(p, "pwd", "请输入新密码");
            User u = byKey("ui_account", p.get("phone"));
            refuse(u == null || !verified.remove(p.get("phone")), "请先验证手机号");
            u.pwd = pwd;
            return "修改成功";
        });
        on(PUB + "weChatLogin.json", (p, me) -> {
            String openId = req(p, "openId", "微信授权失败");
            User u = users.get(wxBound.get(openId));
            reply.putAll(map("openId", openId, "login_type", "wx", "type", u == null ? "0" : "1"));
            if (u != null) {
                return login(u);
            }
            wxPending.put(openId, p);
            return map("type", "0");
        });
        on(PUB + "bindPhone.json", (p, me) -> {
            String phone = code(p);
            Map<String, String> wx = wxPending.remove(p.get("openId"));
            refuse(wx == null, "请重新使用微信登录");
            User u = byKey("ui_account", phone);
            if (u == null) {
                u = newUser(phone, "");
                u.info.put("ui_nickName", wx.getOrDefault("nickName", ""));
                u.info.put("ui_headUrl", wx.getOrDefault("headUrl", ""));
            }
            wxBound.put(p.get("openId"), u.id);
            return login(u);
        });
        on(PUB + "getSignInfoList.json", (p, me) -> "1".equals(p.get("sex")) ? SIGN_W : SIGN_M);
        on(PUB + "getPurposeInfoList.json", (p, me) -> PURPOSE);
        on(PUB + "getWillInfoList.json", (p, me) -> WILL);
        on(PUB + "getPositionInfoList.json", (p, me) -> POSITION);
        on(PUB + "getCharacterInfoList.json", (p, me) -> CHARACTER);
        on(PUB + "getEduInfoList.json", (p, me) -> EDU);
        on(PUB + "getIncomeInfoList.json", (p, me) -> INCOME);
        on(PUB + "getUserAgreement.json", (p, me) -> {
            for (String[] a : AGREEMENTS) {
                if (a[0].equals(p.get("id"))) {
                    return map("si_id", num(a[0], 0), "si_title", a[1], "si_content", a[2], "si_updateTime", "2024-01-01 00:00:00", "version", 0);
                }
            }
            throw no("内容不存在");
        });
    }

    void userRoutes() {
        on(INFO + "getUserInfoIndex.json", (p, me) -> view(me, me));
        on(INFO + "getMyInfo.json", (p, me) -> {
            Map<String, Object> v = view(me, me), r = map("uiv_id", me.id, "uiv_user_id", me.id, "uiv_verify", "1", "version", 0);
            for (String[] keys : new String[][]{PROFILE, {"headUrl", "voice", "createTime"}}) {
                for (String k : keys) {
                    r.put("uiv_" + k, String.valueOf(v.get("ui_" + k)));
                }
            }
            for (String k : new String[]{"bq", "zy", "yy", "md"}) {
                r.put(k, v.get(k));
            }
            return r;
        });
        on(INFO + "updateMyInfo.json", (p, me) -> {
            fill(me, p, "uiv_", PROFILE);
            me.info.put("ui_headUrl", or(save(p, "headUrl"), p.get("uiv_headUrl")));
            me.info.put("ui_voice", or(save(p, "voice"), p.get("uiv_voice")));
            me.info.put("ui_voice_time", or(null, p.get("uiv_voice_time")));
            return "修改成功";
        });
        on(INFO + "getUserAuth.json", (p, me) -> me.auth);
        on(INFO + "uploadUserAuth.json", (p, me) -> {
            String pic = save(p, "pic0"), video = save(p, "pic1");
            refuse(pic == null || video == null, "请上传照片和视频");
            // Nothing in this class ever sets ua_verify to 1, so a submitted check stays pending
            // and view always reports ui_auth as 0.
            me.auth.putAll(map("ua_pic", pic, "ua_video", video, "ua_createTime", now(), "ua_verify", "0"));
            return "提交成功，请等待审核";
        });
        on(INFO + "getUserVipInfo.json", (p, me) -> map("day", vip(me) ? (int) ((me.vipUntil - System.currentTimeMillis()) / DAY) : 0,
                "isVip", vip(me) ? "1" : "0", "nickName", me.info.get("ui_nickName"), "headUrl", me.info.get("ui_headUrl"), "userId", me.id,
                "vipList", where(VIPS, "vi_type", "1".equals(p.get("type")) ? "1" : "0")));
        on(INFO + "saveUserVip.json", (p, me) -> {
            Map<String, Object> plan = find(VIPS, "vi_id", p.get("viId"));
            int price = num(plan.get("vi_price"), 0), days = num(plan.get("vi_day"), 0);
            pay(me, price, "开通会员" + days + "天");
            me.vipUntil = Math.max(me.vipUntil, System.currentTimeMillis()) + days * DAY;
            me.info.put("ui_overTime", fmt(me.vipUntil));
            me.xsd += price;
            log(me, "1", "1", price, "开通会员" + days + "天", null);
            return "开通成功";
        });
        on(INFO + "getMyReleaseList.json", (p, me) -> postViews(page(where(posts, "ur_user_id", me.id), p), me));
        on(INFO + "deleteMyRelease.json", (p, me) -> removeOwn(posts, "ur_id", "ur_user_id", p.get("urId"), me));
        on(INFO + "deleteMyVideo.json", (p, me) -> removeOwn(videos, "uv_id", "uv_user_id", p.get("uvId"), me));
        on(INFO + "getMyVideoList.json", (p, me) -> videoViews(page(where(videos, "uv_user_id", me.id), p), me));
        on(INFO + "getUserPicList.json", (p, me) -> where(photos, "up_user_id", me.id));
        on(INFO + "deleteUserPic.json", (p, me) -> removeOwn(photos, "up_id", "up_user_id", p.get("upId"), me));
        on(INFO + "saveUserPic.json", (p, me) -> {
            List<String> parts = fileParts(p, "pic");
            refuse(parts.isEmpty(), "请选择照片");
            for (String part : parts) {
                // Photos, like videos and posts, are stored already marked verified; there is no
                // review step here.
                photos.add(map("up_id", id(), "up_user_id", me.id, "up_pic", save(p, part), "up_type", "1".equals(p.get("type")) ? "1" : "0",
                        "up_createTime", now(), "up_verify", "1", "version", 0, "isLook", "0"));
            }
            return "上传成功";
        });
        on(INFO + "getUserWallet.json", (p, me) -> map("ud_user_id", me.id, "ud_browse_all", visitors(me, ""), "ud_browse_today", visitors(me, today()),
                "ud_coin", me.coin, "ud_yq_tx", money(me.yq), "ud_yq_all", money(me.yqAll), "ud_coin_all", me.coinAll, "ud_xsd_all", me.xsd,
                "ud_yq", money(me.yq), "ud_createTime", me.info.get("ui_createTime"), "version", 0, "nickName", me.info.get("ui_nickName"),
                "headUrl", me.info.get("ui_headUrl")));
        on(INFO + "getUserFinanceLogPageList.json", (p, me) -> page(where(where(logs, "ufl_user_id", me.id), "ufl_type", p.get("type")), p));
        // recharge options, "price:coins" comma separated
        on(INFO + "rechargeData.json", (p, me) -> "6:60,30:300,98:980");
        on(INFO + "saveUserRecharge.json", (p, me) -> {
            // the order stays unpaid: no payment service can be had
            Map<String, Object> order = map("id", id(), "userId", me.id, "price", p.get("price"), "coin", p.get("coin"), "type", p.get("type"), "paid", false);
            orders.add(order);
            reply.put("msg", "订单已创建，等待支付");
            return map("prepayid", order.get("id"), "partnerid", "", "payInfo", "", "sign", "", "package", "", "noncestr", "", "appid", "",
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        });
        on(INFO + "saveUserWithrawalYe.json", (p, me) -> {
            double price = dbl(p.get("price"));
            refuse(empty(p.get("name")) || empty(p.get("account")), "请填写收款信息");
            refuse(price <= 0 || price > me.yq, "可提现余额不足");
            // Like coin withdrawal below, this only lowers the balance and logs it; nothing here
            // pays out or later settles the request.
            me.yq -= price;
            log(me, "2", "1", money(price), "余额提现", null);
            return "提现申请已提交";
        });
        on(INFO + "saveUserWithrawalCoin.json", (p, me) -> {
            int coin = num(p.get("coin"), 0);
            refuse(coin < MIN_COIN, "最低提现" + MIN_COIN + "金币");
            refuse(me.coin < coin, "金币不足");
            verifiedSelf(me);
            me.coin -= coin;
            log(me, "0", "1", coin, "金币提现", null);
            return "提现申请已提交";
        });
        on(INFO + "getUserFootList.json", (p, me) -> {
            boolean seenMe = "0".equals(p.get("type"));
            return footViews(page(where(foots, seenMe ? "uf_acc_id" : "uf_user_id", me.id), p), seenMe ? "uf_user_id" : "uf_acc_id", p.get("type"));
        });
        // Always offers version 1 named 1.0, whatever the request carries.
        on(INFO + "autoUpdate.json", (p, me) -> map("version", 1, "url", files + "app.apk", "versionName", "1.0"));

        on(SET + "updateUserPwd.json", (p, me) -> {
            String pwd = req(p, "newPwd", "请输入新密码");
            verifiedSelf(me);
            me.pwd = pwd;
            return "修改成功";
        });
        on(SET + "updateUserPayPwd.json", (p, me) -> {
            String pwd = req(p, "newPayPwd", "请输入支付密码");
            refuse("1".equals(p.get("type")) && !me.info.get("ui_pay_pwd").equals(p.get("oldPayPwd")), "原支付密码错误");
            verifiedSelf(me);
            me.info.put("ui_pay_pwd", pwd);
            return "设置成功";
        });
        on(SET + "updateUserPhone.json", (p, me) -> {
            String phone = code(p);
            refuse(!me.pwd.equals(p.get("pwd")), "登录密码错误");
            refuse(byKey("ui_account", phone) != null, "该手机号已注册");
            me.info.put("ui_account", phone);
            return "修改成功";
        });
        on(SET + "getUserSetting.json", (p, me) -> me.set);
        on(SET + "updateUserSetting.json", (p, me) -> {
            for (String k : SETTINGS) {
                if ("0".equals(p.get(k)) || "1".equals(p.get(k))) {
                    me.set.put(k, p.get(k));
                }
            }
            return "设置成功";
        });
        on(SET + "saveUserFeedBack.json", (p, me) -> {
            req(p, "uf_detail", "请输入反馈内容");
            return report("feedback", p, me);
        });
        on(SET + "deleteUserInfo.json", (p, me) -> {
            users.remove(me.id);
            posts.removeIf(x -> me.id.equals(x.get("ur_user_id")));
            videos.removeIf(x -> me.id.equals(x.get("uv_user_id")));
            photos.removeIf(x -> me.id.equals(x.get("up_user_id")));
            foots.removeIf(x -> me.id.equals(x.get("uf_user_id")) || me.id.equals(x.get("uf_acc_id")));
            return "注销成功";
        });
    }

    void indexRoutes() {
        on(IDX + "getPageIndex.json", (p, me) -> {
            located(me, p);
            List<User> l = others(me);
            if ("1".equals(p.get("type"))) {
                l.removeIf(u -> dist(u, me) == Double.MAX_VALUE);
                l.sort(Comparator.comparingDouble(u -> dist(u, me)));
            } else if ("2".equals(p.get("type"))) {
                Collections.reverse(l);
            } else {
                l.sort(Comparator.comparing((User u) -> !vip(u)).thenComparing(u -> -u.seen));
            }
            return views(page(l, p), me);
        });
        on(IDX + "getVipIndexIsSearch.json", (p, me) -> {
            refuse(!vip(me), "开通会员后可使用匹配");
            refuse(count(me, "search") >= SEARCHES, "您今日匹配权限已用完");
            bump(me, "search");
            // The search spends one of the day's matches yet always comes back empty; only
            // getVipIndex filters users.
            return new ArrayList<>();
        });
        on(IDX + "getVipIndex.json", (p, me) -> {
            refuse(!vip(me), "开通会员后可使用匹配");
            List<Map<String, Object>> l = new ArrayList<>();
            for (User u : others(me)) {
                Map<String, Object> v = view(u, me);
                if (match(u, v, p)) {
                    l.add(v);
                }
            }
            return page(l, p);
        });
        on(IDX + "getUserInfoSearch.json", (p, me) -> {
            String s = p.getOrDefault("search", "");
            List<User> l = others(me);
            l.removeIf(u -> s.isEmpty() || !u.id.equals(s) && !String.valueOf(u.info.get("ui_nickName")).contains(s));
            return views(l, me);
        });
        on(IDX + "getUserIndex.json", (p, me) -> {
            User t = user(p.get("accId"));
            if (empty(p.get("type")) && t != me) {
                foots.removeIf(f -> me.id.equals(f.get("uf_user_id")) && t.id.equals(f.get("uf_acc_id")));
                foots.add(0, map("uf_id", id(), "uf_user_id", me.id, "uf_acc_id", t.id, "uf_createTime", now()));
            }
            Map<String, Object> v = view(t, me);
            if ("1".equals(p.get("type")) && unlocks.contains(me.id + "|" + t.id + "|1")) {
                v.put("isWechat", "1");
            }
            return v;
        });
        on(IDX + "getUserReleaseIndex.json", (p, me) -> postViews(page(where(posts, "ur_user_id", p.get("accId")), p), me));
        on(IDX + "getUserPicAndVideo.json", (p, me) -> {
            String acc = user(p.get("accId")).id;
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> x : where(photos, "up_user_id", acc)) {
                l.add(map("id", x.get("up_id"), "index", "", "type", "0", "url", x.get("up_pic"), "picType", x.get("up_type"),
                        "look", looks.contains(me.id + "|" + x.get("up_id")), "dz", false));
            }
            for (Map<String, Object> x : where(videos, "uv_user_id", acc)) {
                l.add(map("id", x.get("uv_id"), "index", x.get("index"), "type", "1", "url", x.get("uv_url"), "picType", "0",
                        "look", false, "dz", likes.contains(me.id + "|1|" + x.get("uv_id"))));
            }
            return page(l, p);
        });
        on(IDX + "saveUserLook.json", (p, me) -> {
            looks.add(me.id + "|" + find(photos, "up_id", p.get("upId")).get("up_id"));
            return "成功";
        });
        on(IDX + "getUserLockMsg.json", (p, me) -> lockMsg(me));
        on(IDX + "saveUserLock.json", (p, me) -> {
            String key = unlockKey(me, p);
            if (unlocks.contains(key)) {
                return "已解锁";
            }
            refuse(!vip(me), "开通会员后可免费解锁");
            refuse(count(me, "free") >= YS, "今日免费次数已用完");
            refuse(count(me, "all") >= ALL, "解锁超过单日限制,无法解锁");
            unlock(me, key, "free");
            return "解锁成功";
        });
        on(IDX + "saveUserLockCoin.json", (p, me) -> {
            String key = unlockKey(me, p);
            if (unlocks.contains(key)) {
                return "已解锁";
            }
            refuse(count(me, "all") >= ALL, "解锁超过单日限制,无法解锁");
            boolean wx = "0".equals(p.get("type"));
            pay(me, wx ? WX : LT, wx ? "解锁联系方式" : "解锁私聊");
            unlock(me, key, null);
            return "解锁成功";
        });
        on(IDX + "saveUserLockGirl.json", (p, me) -> {
            refuse(!"1".equals(me.info.get("ui_sex")), "仅限女士免费私聊");
            unlocks.add(unlockKey(me, p));
            return lockMsg(me);
        });
        on(IDX + "getIndexVideo.json", (p, me) -> videoViews(page(videos, p), me));
        on(IDX + "saveUserVideo.json", (p, me) -> {
            String url = or(save(p, "videoUrl"), p.get("videoUrl"));
            refuse(url.isEmpty(), "请上传视频");
            String[] theme = theme(p.get("zhuti"));
            videos.add(0, map("uv_id", id(), "uv_theme", num(theme[0], 0), "uv_url", url, "uv_city", or(null, p.get("city")), "uv_count", 0,
                    "uv_province", or(null, p.get("province")), "up_createTime", now(), "uv_detail", or(null, p.get("detail")), "zhuti", theme[1],
                    "uv_user_id", me.id, "up_verify", "1", "index", or(save(p, "index"), p.get("index")), "version", 0));
            return "发布成功";
        });
        on(IDX + "getThemeInfo.json", (p, me) -> THEMES);
        on(IDX + "getComplaintReason.json", (p, me) -> REASONS);
        on(IDX + "getReportType.json", (p, me) -> REPORTS);
        on(IDX + "saveUserComplaint.json", (p, me) -> {
            user(p.get("uc_ui_id"));
            return report("complaint", p, me);
        });
        on(IDX + "saveUserReport.json", (p, me) -> report("report", p, me));

        on(REL + "getBannerInfo.json", (p, me) -> Collections.singletonList(map("bi_id", 1, "bi_url", files + "banner.png",
                "bi_detail", "<p>欢迎来到动态广场，分享你的生活。</p>", "version", 0, "bi_createTime", "2024-01-01 00:00:00")));
        on(REL + "getUserReleasePageList.json", (p, me) -> {
            located(me, p);
            String sex = p.get("sex");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> x : posts) {
                if (empty(sex) || sex.equals(author(x, "ur_user_id").info.get("ui_sex"))) {
                    l.add(x);
                }
            }
            if ("1".equals(p.get("type"))) {
                l.sort(Comparator.comparingInt(x -> -(int) x.get("ur_dz")));
            } else if ("2".equals(p.get("type"))) {
                l.sort(Comparator.comparingDouble(x -> dist(author(x, "ur_user_id"), me)));
            }
            return postViews(page(l, p), me);
        });
        // saveUserRelease and saveUserReleaseVideo share this path
        on(REL + "saveUserRelease.json", (p, me) -> {
            String id = id();
            List<Object> media = new ArrayList<>();
            // the app sends its local paths as videoUrl/indexUrl and the files themselves as parts video, pic0...
            for (String part : fileParts(p, "")) {
                media.add(media(id, save(p, part), part.startsWith("video") ? "1" : "0"));
            }
            refuse(media.isEmpty() && empty(p.get("detail")), "请输入内容");
            String[] theme = theme(p.get("zhuti"));
            posts.add(0, map("ur_id", id, "ur_user_id", me.id, "up_verify", "1", "ur_city", or(null, p.get("city")),
                    "ur_province", or(null, p.get("province")), "up_createTime", now(), "ur_theme", num(theme[0], 0),
                    "ur_detail", or(null, p.get("detail")), "ur_dz", 0, "version", 0, "zhuti", theme[1], "userReleasePicList", media));
            return "发布成功";
        });
        on(REL + "saveUserDz.json", (p, me) -> like(p, me, true));
        on(REL + "deleteUserDz.json", (p, me) -> like(p, me, false));
    }

    void messageRoutes() {
        on(MSG + "getUserMessageIndex.json", (p, me) -> map("hudong", unread(me, "1"), "peopleCount", visitors(me, today()),
                "peopleCountAll", visitors(me, ""), "guanfang", unread(me, "0"), "userId", me.id));
        on(MSG + "getUserFootList.json", (p, me) -> footViews(page(where(foots, "uf_acc_id", me.id), p), "uf_user_id", "0"));
        on(MSG + "getUserNewList.json", (p, me) -> {
            List<User> l = others(me);
            l.removeIf(u -> System.currentTimeMillis() - u.created > 7 * DAY);
            Collections.reverse(l);
            return views(l.subList(0, Math.min(20, l.size())), me);
        });
        on(MSG + "getUserInviteList.json", (p, me) -> {
            List<Map<String, Object>> l = where(where(notices, "um_user_id", me.id), "um_type", p.get("type")), out = page(l, p);
            l.forEach(x -> x.put("um_isRead", "1"));
            return out;
        });

        on(INV + "getUserInviteIndex.json", (p, me) -> {
            List<User> all = new ArrayList<>(users.values());
            all.removeIf(u -> invitees(u) == 0);
            all.sort(Comparator.comparingInt(u -> -invitees(u)));
            List<Object> rank = new ArrayList<>();
            for (User u : all) {
                rank.add(map("userId", u.id, "headUrl", u.info.get("ui_headUrl"), "nickName", u.info.get("ui_nickName"), "count", invitees(u), "price", money(u.yqAll)));
            }
            return map("userId", me.id, "peopleCount", invitees(me), "yqAll", money(me.yqAll), "inviteCode", me.info.get("ui_invite_code"), "inviteList", page(rank, p));
        });
        on(INV + "getUserInviteList.json", (p, me) -> {
            String time = p.getOrDefault("time", "");
            Map<String, List<Object>> days = new LinkedHashMap<>();
            for (Map<String, Object> x : where(where(logs, "ufl_user_id", me.id), "ufl_type", "2")) {
                String day = ((String) x.get("ufl_createTime")).substring(0, 10);
                if (!time.matches("\\d{4}-\\d{2}.*") || day.startsWith(time)) {
                    days.computeIfAbsent(day, k -> new ArrayList<>()).add(x);
                }
            }
            List<Object> l = new ArrayList<>();
            days.forEach((day, x) -> l.add(map("time", day, "inviteList", x)));
            return page(l, p);
        });
        on(INV + "getUserInviteListSearch.json", (p, me) -> {
            String s = p.getOrDefault("search", "");
            List<Map<String, Object>> l = where(where(logs, "ufl_user_id", me.id), "ufl_type", "2");
            l.removeIf(x -> !String.valueOf(x.get("accNickName")).contains(s) && !s.equals(x.get("ufl_acc_id")));
            return l;
        });

        on(IM + "connect.json", (p, me) -> map("userId", me.id));
        // A message is only stored; nothing pushes it to the recipient, who sees it on a later
        // call to conversations.json, messages.json or unread.json.
        on(IM + "send.json", (p, me) -> {
            String to = user(p.get("targetId")).id, content = req(p, "content", "消息不能为空");
            Map<String, Object> x = map("id", id(), "senderId", me.id, "targetId", to, "content", content, "sentTime", System.currentTimeMillis());
            im.add(x);
            imUnread.add(x.get("id"));
            return x;
        });
        on(IM + "conversations.json", (p, me) -> {
            Map<Object, Map<String, Object>> conv = new LinkedHashMap<>();
            for (int i = im.size() - 1; i >= 0; i--) {
                Map<String, Object> x = im.get(i);
                boolean sent = me.id.equals(x.get("senderId"));
                if (!sent && !me.id.equals(x.get("targetId"))) {
                    continue;
                }
                Map<String, Object> c = conv.computeIfAbsent(x.get(sent ? "targetId" : "senderId"), k -> map("targetId", k,
                        "title", users.get(k).info.get("ui_nickName"), "portrait", users.get(k).info.get("ui_headUrl"), "content", x.get("content"),
                        "senderId", x.get("senderId"), "sentTime", x.get("sentTime"), "unread", 0, "read", sent && !imUnread.contains(x.get("id"))));
                if (!sent && imUnread.contains(x.get("id"))) {
                    c.put("unread", (int) c.get("unread") + 1);
                }
            }
            return new ArrayList<>(conv.values());
        });
        on(IM + "messages.json", (p, me) -> {
            String other = user(p.get("targetId")).id;
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> x : im) {
                boolean toMe = me.id.equals(x.get("targetId")) && other.equals(x.get("senderId"));
                if (toMe || me.id.equals(x.get("senderId")) && other.equals(x.get("targetId"))) {
                    l.add(x);
                }
                if (toMe) {
                    imUnread.remove(x.get("id"));
                }
            }
            return l;
        });
        on(IM + "unread.json", (p, me) -> {
            List<Map<String, Object>> l = where(im, "targetId", me.id);
            l.removeIf(x -> !imUnread.contains(x.get("id")));
            return map("count", l.size());
        });
    }

    // ---- users ----

    User newUser(String phone, String pwd) {
        User u = new User();
        u.id = String.valueOf(++userSeq);
        u.pwd = pwd;
        for (String k : TEXT) {
            u.info.put("ui_" + k, "");
        }
        for (String k : NUMS) {
            u.info.put(k, 0);
        }
        u.info.putAll(map("ui_account", phone, "ui_token", UUID.randomUUID().toString(), "ui_ry_token", UUID.randomUUID().toString(),
                "ui_createTime", now(), "ui_invite_code", "BG" + u.id, "ui_status", "0"));
        for (String k : SETTINGS) {
            u.set.put(k, "1");
        }
        u.set.putAll(map("us_user_id", u.id, "us_createTime", now(), "version", 0));
        u.auth.putAll(map("ua_id", u.id, "ua_user_id", u.id, "ua_pic", "", "ua_video", "", "ua_createTime", "", "ua_verify", "", "version", "0"));
        users.put(u.id, u);
        return u;
    }

    Map<String, Object> login(User u) {
        u.info.put("ui_token", UUID.randomUUID().toString());
        u.info.put("ui_loginTime", now());
        return map("type", String.valueOf(u.step), "userInfo", view(u, u));
    }

    // a user as others see it: no secrets, with the names, flags and distance worked out
    @SuppressWarnings("unchecked")
    Map<String, Object> view(User u, User me) {
        Map<String, Object> v = new LinkedHashMap<>(u.info);
        v.put("ui_id", u.id);
        if (u != me) {
            for (String k : HIDDEN) {
                v.put(k, "");
            }
        }
        long idle = System.currentTimeMillis() - u.seen;
        v.put("ui_online", idle < 600000 ? "2" : idle < 30 * DAY ? "1" : "0");
        v.put("ui_isVip", vip(u) ? "1" : "0");
        v.put("ui_auth", "1".equals(u.auth.get("ua_verify")) ? "1" : "0");
        for (Object[] n : NAMES) {
            v.put((String) n[0], names((List<Map<String, Object>>) n[2], u.info.get(n[1])));
        }
        double d = dist(u, me);
        v.put("distance", d == Double.MAX_VALUE ? "" : String.valueOf((long) d));
        v.put("isWechat", u == me || unlocks.contains(me.id + "|" + u.id + "|0") ? "1" : "0");
        return v;
    }

    List<Object> views(List<User> l, User me) {
        List<Object> out = new ArrayList<>();
        for (User u : l) {
            out.add(view(u, me));
        }
        return out;
    }

    // the others a user is shown: registered, of the other sex
    List<User> others(User me) {
        List<User> l = new ArrayList<>();
        for (User u : users.values()) {
            if (u != me && u.step == 4 && !u.info.get("ui_sex").equals(me.info.get("ui_sex"))) {
                l.add(u);
            }
        }
        return l;
    }

    User user(String id) {
        User u = users.get(id);
        refuse(u == null, "用户不存在");
        return u;
    }

    User byKey(String key, String value) {
        for (User u : users.values()) {
            if (value != null && value.equals(u.info.get(key))) {
                return u;
            }
        }
        return null;
    }

    User author(Map<String, Object> x, String key) {
        return users.get(x.get(key));
    }

    User reg(User u, int from, int to) {
        refuse(u == null || u.step < from || u.step > to, "注册步骤有误，请重新登录");
        return u;
    }

    void fill(User u, Map<String, String> p, String prefix, String[] keys) {
        for (String k : keys) {
            String v = p.getOrDefault(prefix + k, "");
            u.info.put("ui_" + k, u.info.get("ui_" + k) instanceof Integer ? (Object) num(v, 0) : v);
        }
    }

    void located(User me, Map<String, String> p) {
        if (!empty(p.get("lon")) && !empty(p.get("lat"))) {
            me.info.put("ui_lon", p.get("lon"));
            me.info.put("ui_lat", p.get("lat"));
        }
    }

    boolean match(User u, Map<String, Object> v, Map<String, String> p) {
        for (String[] f : FILTERS) {
            String want = p.get(f[0]), have = String.valueOf(v.get(f[1]));
            if (empty(want) || want.equals("不限")) {
                continue;
            }
            if (f[2].equals("=") && !want.equals(have) || f[2].equals("~") && !have.contains(want)
                    || f[2].equals(",") && !Arrays.asList(have.split(",")).contains(want)
                    || f[2].equals(">") && num(have, 0) < num(want, 0) || f[2].equals("<") && num(have, 0) > num(want, 0)) {
                return false;
            }
        }
        return empty(p.get("isNew")) || p.get("isNew").equals(System.currentTimeMillis() - u.created < 7 * DAY ? "1" : "0");
    }

    boolean vip(User u) {
        return u.vipUntil > System.currentTimeMillis();
    }

    int invitees(User u) {
        int n = 0;
        for (User x : users.values()) {
            n += u.id.equals(x.inviter) ? 1 : 0;
        }
        return n;
    }

    int visitors(User me, String day) {
        int n = 0;
        for (Map<String, Object> f : where(foots, "uf_acc_id", me.id)) {
            n += ((String) f.get("uf_createTime")).startsWith(day) ? 1 : 0;
        }
        return n;
    }

    // ---- codes, coins, unlocks ----

    String code(Map<String, String> p) {
        String phone = p.get("phone");
        refuse(phone == null || p.get("code") == null || !p.get("code").equals(codes.get(phone)), "验证码错误");
        return phone;
    }

    void verifiedSelf(User me) {
        refuse(!verified.remove(me.info.get("ui_account")), "请先验证手机号");
    }

    void pay(User u, int coin, String content) {
        refuse(u.coin < coin, "金币不足，请先充值");
        u.coin -= coin;
        log(u, "0", "1", coin, content, null);
        User inviter = users.get(u.inviter);
        if (inviter != null) {
            // the inviter earns a tenth of what an invitee spends, in yuan (10 coins a yuan)
            double cut = coin / 100.0;
            inviter.yq += cut;
            inviter.yqAll += cut;
            log(inviter, "2", "0", money(cut), "好友消费分成", u);
        }
    }

    void log(User u, String type, String model, Object coin, String content, User acc) {
        logs.add(0, map("ufl_id", id(), "ufl_acc_id", acc == null ? "0" : acc.id, "ufl_user_id", u.id, "ufl_coin", String.valueOf(coin),
                "ufl_coinType", type, "ufl_content", content, "ufl_model", model, "ufl_type", type, "ufl_createTime", now(), "version", 0,
                "accHeadUrl", acc == null ? "" : acc.info.get("ui_headUrl"), "accNickName", acc == null ? "" : acc.info.get("ui_nickName")));
    }

    Map<String, Object> lockMsg(User me) {
        return map("ys", vip(me) ? YS : 0, "today", count(me, "free"), "allCount", ALL, "wx", WX, "lt", LT);
    }

    String unlockKey(User me, Map<String, String> p) {
        return me.id + "|" + user(p.get("accId")).id + "|" + ("0".equals(p.get("type")) ? "0" : "1");
    }

    void unlock(User me, String key, String kind) {
        if (kind != null) {
            bump(me, kind);
        }
        bump(me, "all");
        unlocks.add(key);
    }

    int count(User u, String kind) {
        return counts.getOrDefault(u.id + "|" + today() + "|" + kind, 0);
    }

    void bump(User u, String kind) {
        counts.merge(u.id + "|" + today() + "|" + kind, 1, Integer::sum);
    }

    // ---- posts, videos, likes, notices, files ----

    // copies of the items, each with the extra fields the app reads
    static List<Object> each(List<Map<String, Object>> l, Function<Map<String, Object>, Map<String, Object>> extra) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : l) {
            Map<String, Object> v = new LinkedHashMap<>(x);
            v.putAll(extra.apply(x));
            out.add(v);
        }
        return out;
    }

    List<Object> postViews(List<Map<String, Object>> l, User me) {
        return each(l, x -> map("tUserInfo", view(author(x, "ur_user_id"), me), "dz", likes.contains(me.id + "|0|" + x.get("ur_id"))));
    }

    List<Object> videoViews(List<Map<String, Object>> l, User me) {
        return each(l, x -> map("nickName", author(x, "uv_user_id").info.get("ui_nickName"), "headUrl", author(x, "uv_user_id").info.get("ui_headUrl"),
                "dz", likes.contains(me.id + "|1|" + x.get("uv_id"))));
    }

    List<Object> footViews(List<Map<String, Object>> l, String otherKey, String type) {
        return each(l, x -> map("nickName", author(x, otherKey).info.get("ui_nickName"), "headUrl", author(x, otherKey).info.get("ui_headUrl"),
                "vip", vip(author(x, otherKey)) ? "1" : "0", "type", type, "version", 0));
    }

    Object like(Map<String, String> p, User me, boolean on) {
        boolean video = "1".equals(p.get("type"));
        Map<String, Object> x = find(video ? videos : posts, video ? "uv_id" : "ur_id", p.get("urId"));
        String count = video ? "uv_count" : "ur_dz", key = me.id + (video ? "|1|" : "|0|") + p.get("urId");
        refuse(on ? !likes.add(key) : !likes.remove(key), on ? "已经赞过了" : "还没有点赞");
        x.put(count, (int) x.get(count) + (on ? 1 : -1));
        String owner = (String) x.get(video ? "uv_user_id" : "ur_user_id");
        if (on && !owner.equals(me.id)) {
            notice(owner, "1", video ? "赞了你的视频" : "赞了你的动态", me);
        }
        return on ? "点赞成功" : "已取消点赞";
    }

    void notice(String to, String type, String text, User from) {
        notices.add(0, map("um_id", id(), "um_detail", text, "um_type", type, "um_acc_id", from == null ? "0" : from.id, "um_user_id", to,
                "version", 0, "um_isRead", "0", "um_createTime", now(), "accHeadUrl", from == null ? "" : from.info.get("ui_headUrl"),
                "accNickName", from == null ? "官方消息" : from.info.get("ui_nickName")));
    }

    int unread(User me, String type) {
        return where(where(where(notices, "um_user_id", me.id), "um_type", type), "um_isRead", "0").size();
    }

    String report(String kind, Map<String, String> p, User me) throws IOException {
        Map<String, Object> r = new HashMap<>(p);
        r.keySet().removeIf(k -> k.startsWith("@") || k.equals("token"));
        r.putAll(map("kind", kind, "time", now(), "pic", or(save(p, "pic0"), null)));
        // Feedback, complaints and reports are kept here, and no route ever reads them back.
        reports.add(r);
        return "提交成功";
    }

    String removeOwn(List<Map<String, Object>> l, String key, String owner, String id, User me) {
        Map<String, Object> x = find(l, key, id);
        refuse(!me.id.equals(x.get(owner)), "只能删除自己的内容");
        l.remove(x);
        return "删除成功";
    }

    Map<String, Object> media(String postId, String url, String type) {
        return map("urp_id", id(), "urp_type", type, "urp_pic", url, "urp_createTime", now(), "version", 0, "urp_ur_id", postId);
    }

    String[] theme(String z) {
        for (Map<String, Object> t : THEMES) {
            if (t.get("ti_id").equals(z) || t.get("ti_content").equals(z)) {
                return new String[]{(String) t.get("ti_id"), (String) t.get("ti_content")};
            }
        }
        return new String[]{"0", or(null, z)};
    }

    // stores an uploaded part under the files folder; its URL, or null when the part is missing.
    // nanohttpd 2.3.1 renames every file part after the first: "pic1" as second file part arrives as "pic11".
    String save(Map<String, String> p, String part) throws IOException {
        String key = part;
        for (int i = 1; !p.containsKey("@" + key) && i <= p.size(); i++) {
            key = part + i;
        }
        String tmp = p.get("@" + key), name = p.getOrDefault(key, "");
        if (tmp == null) {
            return null;
        }
        String file = id() + (name.matches(".*\\.\\w+") ? name.substring(name.lastIndexOf('.')) : "");
        Files.copy(Paths.get(tmp), new File(dir, file).toPath());
        return files + file;
    }

    static List<String> fileParts(Map<String, String> p, String prefix) {
        List<String> l = new ArrayList<>();
        for (String k : p.keySet()) {
            if (k.startsWith("@" + prefix)) {
                l.add(k.substring(1));
            }
        }
        Collections.sort(l);
        return l;
    }

    // ---- small helpers ----

    String id() {
        return String.valueOf(++seq);
    }

    static Fail no(String msg) {
        return new Fail(400, msg);
    }

    static void refuse(boolean when, String msg) {
        if (when) {
            throw no(msg);
        }
    }

    static String req(Map<String, String> p, String key, String msg) {
        refuse(empty(p.get(key)), msg);
        return p.get(key);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String or(String a, String b) {
        return a != null ? a : b != null ? b : "";
    }

    static int num(Object s, int def) {
        try {
            return Integer.parseInt(String.valueOf(s).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static String now() {
        return fmt(System.currentTimeMillis());
    }

    static String today() {
        return now().substring(0, 10);
    }

    // metres between two users, or MAX_VALUE when one has no location
    static double dist(User a, User b) {
        try {
            double la1 = Math.toRadians(Double.parseDouble((String) a.info.get("ui_lat"))), la2 = Math.toRadians(Double.parseDouble((String) b.info.get("ui_lat")));
            double dl = Math.toRadians(Double.parseDouble((String) a.info.get("ui_lon")) - Double.parseDouble((String) b.info.get("ui_lon")));
            return 6371000 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dl)));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    static String names(List<Map<String, Object>> list, Object ids) {
        List<String> out = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) {
            for (Map<String, Object> o : list) {
                Object[] f = o.values().toArray();
                if (f[0].equals(id.trim())) {
                    out.add((String) f[1]);
                }
            }
        }
        return String.join(",", out);
    }

    static <T> List<T> page(List<T> l, Map<String, String> p) {
        int size = num(p.get("pageSize"), 10), from = Math.max(0, (num(p.get("pageIndex"), 1) - 1) * size);
        return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
    }

    static List<Map<String, Object>> where(List<Map<String, Object>> l, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : l) {
            if (String.valueOf(x.get(key)).equals(value)) {
                out.add(x);
            }
        }
        return out;
    }

    static Map<String, Object> find(List<Map<String, Object>> l, String key, Object value) {
        List<Map<String, Object>> w = where(l, key, value);
        refuse(w.isEmpty(), "内容不存在");
        return w.get(0);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static List<Map<String, Object>> opts(String idKey, String textKey, int start, String items) {
        List<Map<String, Object>> l = new ArrayList<>();
        String[] names = items.split(" ");
        for (int i = 0; i < names.length; i++) {
            // isSelect too: the app's option beans are inner classes, whose field defaults Gson skips
            l.add(map(idKey, String.valueOf(start + i), textKey, names[i], "color", i, "isSelect", false));
        }
        return l;
    }

    static Map<String, Object> plan(int id, String type, int price, int days) {
        return map("vi_id", String.valueOf(id), "vi_type", type, "vi_price", String.valueOf(price), "vi_day", String.valueOf(days), "vi_createTime", "", "version", 0);
    }

    static List<Map<String, Object>> concat(List<Map<String, Object>> a, List<Map<String, Object>> b) {
        List<Map<String, Object>> l = new ArrayList<>(a);
        l.addAll(b);
        return l;
    }
}
