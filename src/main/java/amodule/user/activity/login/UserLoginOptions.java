package amodule.user.activity.login;

/**
 * 用户登录选项
 */
public class UserLoginOptions extends LoginActivity {
}
