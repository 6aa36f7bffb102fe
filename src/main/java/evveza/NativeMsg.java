/*
 * String constants used as the "msg" value of JSON messages passed to JSBridge.sendToJS.
 * MainActivity sends toStop, toGame, outLogin, loginSucc, userInfo, pay and changeUser; the
 * remaining names are not used here.
 */
package evveza;

public class NativeMsg {
    //切到后台
    public static String toStop = "toStop";
    //回到前台
    public static String toGame = "toGame";
    //获取设备号
    public static String getDeviceNo = "getDeviceNo";
    //复制到粘贴板
    public static String copyStr = "copyStr";
    //进入登陆
    public static String goLogin = "goLogin";
    //注销事件
    public static String outLogin = "outLogin";
    //登陆成功
    public static String loginSucc = "loginSucc";
    //用户信息
    public static String userInfo = "userInfo";
    //显示账号中心
    public static String showAccountCenter = "showAccountCenter";
    //创建角色
    public static String createUser = "createUser";
    //进入游戏
    public static String enterGame = "enterGame";
    //角色升级调用
    public static String roleUpLevel = "roleUpLevel";
    //支付调用
    public static String pay = "pay";
    //换号
    public static String changeUser = "changeUser";
}
