/*
 * Holds the app's shared constants: intent and storage keys, request codes, and int selectors for
 * screens, dialogs and modes. Fields of an interface are implicitly public static final, so
 * callers read them as Constant.NAME or by implementing the interface. Many int values repeat
 * across groups, so a value only means something together with the key or call it travels with.
 */
package com.renladex.dobi.app;

/**
 * 常量 配置
 */
public interface Constant {

  int AGAINAUDITS            = 1;
  /**
   * BIND_PHONE shares 1 with AGAINAUDITS and several selectors below; the four BIND_ values 1 to 4
   * are distinct only among themselves.
   */
  int BIND_PHONE             = 1;
  int BIND_EMAIL             = 2;
  int BIND_GOOGLE_           = 3;
  int BIND_ACCOUNT           = 4;
  int AUDITS_FROM_           = 6;

  int AUDITS_FROM_SCC        = 5;
  String AUDITS_FROM_KEY     = "audits_from";


  String CODED_CONTENT         = "codedContent";
  /**
   * 111 is also the value of MAIN_PAGE.
   */
  int REQUEST_CODE_SCAN        = 111;

  /**
   * 定义弹窗类型
   */
  int BOTTOMSHEETDIALOG_TYPE_PHOTO = 1;
  int BOTTOMSHEETDIALOG_TYPE_REALNAME = 2;
  int BOTTOMSHEETDIALOG_TYPE_BTC = 3;

  int audit_status_no=4;

  /**
   * These three reuse 104 to 106, the same numbers as LOGIN_REFRESH_OUTLOGIN, DEAL_REFRESH and
   * BIBI_TRANSFER.
   */
  int ONLY_EMAIL=104;
  int ONLY_PHONE=105;
  int ONLY_PHONE_EMAIL=106;
  String ONLY_TYPE="only_type";


  String bind_email = "bind_Email";
  String bind_phone = "bind_Phone";
  String isLogin = "isLogin";
  int BIND_TUPE = 1;
  String BIND_TYPE = "bind_type";
  String BIND_GOOGLE = "bind_google";
  int GOOGLE_BIND_UN = 0;
  int GOOGLE_BIND=1;
  int GETMARKEDEAL_UP = 6; //上
  int GETMARKEDEAL_DOWN = 5;//下

  int select_z = 1;
  int select_f = 2;
  int select_c = 3;

  String PHONE_LOCATION_KEY         = "PhoneLocationKey";
  String CONFIRM_CANCEL_DIALOG_MESSAGE_KEY = "DialogMessageKey";

  String INTENT_DATA           = "INTENT_DATA";
  String MARKET_PAGER_COIN_TYPE_KEY   = "CoinType";      //交易币种key

  String LANGUAGE = "language";

  int REGISTER_AND_FIND_PASSWORD_TIMER_SECONDS = 60;

  String STORAGE_KEY_DEVICE_TOKEN = "LoginDeviceToken";

  String MY_ASSET_TYPE_DATA="MyAssetTypeData";

  String MY_ASSET_TYPE="MyAssetType";
  int MY_ASSET_TYPE_DIGIT_COIN=0;
  int MY_ASSET_TYPE_LAW_COIN=1;

  String RESET_PSW_TYPE            = "reset_psw_type";
  /**
   * The RESET_ values 1 to 5 are distinct from one another but overlap the BIND_ and MarkeDeal
   * values.
   */
  int RESET_REGISTER         = 1;// 修改注册密码的接口
  int RESET_FINDPSW          = 2; // 找回登录密码的接口
  int RESET_LOGIN_UP         = 3; //修改登录密码
  int RESET_DEAL_SET         = 4;//设置交易密码
  int RESET_DEAL_UP          = 5;// 修改交易密码接口


  int STATE_SUCC               = 1;

  String ZH_CN     = "zh-cn";
  String EN        = "en";

  String RECJARGE_RECPIRD_TYPE     ="recjarge_recpird";
  String RECJARGE_RECPIRD_TYPE_IN  ="in";
  String RECJARGE_RECPIRD_TYPE_OUT ="out";
  String RECJARGE_RECPIRD_TYPE_ALL ="all";

  int PASSPORT    =2;//护照
  int IDCARD      =1;//身份证号
  int MAIN_PAGE   =111;
  int MAIN_DIGIT  =112;

  String OPT_TYPE  ="opt_type";
  /**
   * These are the same "in" and "out" strings as the RECJARGE_RECPIRD_TYPE_ values above.
   */
  String OPT_TYPE_IN   ="in";
  String OPT_TYPE_OUT   ="out";

  int MAIN_PAGE_DIGITCOIN_ONE=114;
  int MAIN_PAGE_DIGITCOIN_TWO=115;



  String RESET_PASSWORD ="reset_password";

  /**
   * 101 to 103 here equal LOGIN_REFRESH, OPTIONAL_REFRESH and LOGIN_REFRESH_LOGIN below.
   */
  int RESET_LOGIN_PASS =101;
  int SET_DEAL_PASS    =102;
  int RESET_DEAL_PASS  =103;
  int TWO              =2;
  /**
   * The refresh and action codes from 101 to 110 are distinct among themselves.
   */
  int LOGIN_REFRESH    =101;
  int OPTIONAL_REFRESH =102;
  int LOGIN_REFRESH_LOGIN=103;
  int LOGIN_REFRESH_OUTLOGIN=104;
  int DEAL_REFRESH      =105;
  int BIBI_TRANSFER=106;
  int REQUESTRPKEY=107;
  int RETOKEN=108;
  int LOGIN_DO=109;

  int RADIUS =4;
  int LOGINOUT               =1;



  /**
   * The four MarkeDeal values run from 1 to 4.
   */
  int MarkeDeal                         =1;   //市场深度
  int MarkeDeal_make                    =2;
  int MarkeDeal_new                     =3;
  int MarkeDeal_limitup                 =4;


  int ADD_OPTIONAL = 117;
}
