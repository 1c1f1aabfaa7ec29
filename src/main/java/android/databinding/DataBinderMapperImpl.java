/*
 * Maps data binding layouts to their binding classes in both directions. getLayoutId turns a root
 * view's tag string such as "layout/fragment_home_0" into a layout resource id. getDataBinder
 * turns a layout id and an inflated root view into the matching binding object, after re-reading
 * the view's own tag and refusing to continue when the tag is missing or differs from the string
 * expected for that id. The two methods share no state and agree only because each tag string is
 * spelled identically in both, once as the expected tag and once as the lookup key. Layout ids
 * outside the table give null from getDataBinder, and unknown tags give 0 from getLayoutId.
 */
package android.databinding;

import android.view.View;

import com.renladex.dobi.databinding.AccountSettingsBinding;
import com.renladex.dobi.databinding.BuyOrSellBinding;
import com.renladex.dobi.databinding.FragmentBuyOrSellBinding;
import com.renladex.dobi.databinding.BuyOrSellListBinding;
import com.renladex.dobi.databinding.CoinPairItemBinding;
import com.renladex.dobi.databinding.ContainerBinding;
import com.renladex.dobi.databinding.CountryAreaBinding;
import com.renladex.dobi.databinding.CountryAreaFrameBinding;
import com.renladex.dobi.databinding.CountryAreaTextBinding;
import com.renladex.dobi.databinding.CountryLetterBinding;
import com.renladex.dobi.databinding.ExchangeBinding;
import com.renladex.dobi.databinding.FragmentHomeBinding;
import com.renladex.dobi.databinding.FrameContainerBinding;
import com.renladex.dobi.databinding.GuideBinding;
import com.renladex.dobi.databinding.FragmentGuideLastBinding;
import com.renladex.dobi.databinding.HistoryInvitationItemBinding;
import com.renladex.dobi.databinding.HistoryRewardItemBinding;
import com.renladex.dobi.databinding.InfoRowBinding;
import com.renladex.dobi.databinding.InvitationBinding;
import com.renladex.dobi.databinding.InvitationHistoryBinding;
import com.renladex.dobi.databinding.InvitationHistoryListBinding;
import com.renladex.dobi.databinding.LoginActivityBinding;
import com.renladex.dobi.databinding.LoginBinding;
import com.renladex.dobi.databinding.FragmentRegisterByPhoneBinding;
import com.renladex.dobi.databinding.ActivityLoginBinding;
import com.renladex.dobi.databinding.FragmentForgotPwdBinding;
import com.renladex.dobi.databinding.FragmentForgotPwdByEmailBinding;
import com.renladex.dobi.databinding.FragmentForgotPwdByPhoneBinding;
import com.renladex.dobi.databinding.LoginFormBinding;
import com.renladex.dobi.databinding.LoginHintBinding;
import com.renladex.dobi.databinding.MainNavBinding;
import com.renladex.dobi.databinding.MarketListBinding;
import com.renladex.dobi.databinding.MarketTabsBinding;
import com.renladex.dobi.databinding.MyAccountBinding;
import com.renladex.dobi.databinding.FragmentMyAccountBinding;
import com.renladex.dobi.databinding.NewsImageBinding;
import com.renladex.dobi.databinding.NewsTitleBinding;
import com.renladex.dobi.databinding.OrderBinding;
import com.renladex.dobi.databinding.OrderDetailBinding;
import com.renladex.dobi.databinding.OrderItemBinding;
import com.renladex.dobi.databinding.OrderListBinding;
import com.renladex.dobi.databinding.OrderListItemBinding;
import com.renladex.dobi.databinding.PriceChangeBinding;
import com.renladex.dobi.databinding.ReceiptAccountBinding;
import com.renladex.dobi.databinding.HeadReceiptAccountBinding;
import com.renladex.dobi.databinding.ItemReceiptAccountBinding;
import com.renladex.dobi.databinding.ActivityReceiptAccountBinding;
import com.renladex.dobi.databinding.FragmentReceiptAccountAddAwBinding;
import com.renladex.dobi.databinding.ReceiptAccountEditBinding;
import com.renladex.dobi.databinding.RewardHistoryBinding;
import com.renladex.dobi.databinding.SetActivityBinding;
import com.renladex.dobi.databinding.SetPwdBinding;
import com.renladex.dobi.databinding.SingleTextBinding;
import com.renladex.dobi.databinding.SmsLoginBinding;
import com.renladex.dobi.databinding.ThemeChangeBinding;
import com.renladex.dobi.databinding.TradeItemBinding;
import com.renladex.dobi.databinding.TradePairBinding;
import com.renladex.dobi.databinding.FragmentTradePairSearchBinding;
import com.renladex.dobi.databinding.ActivityTradePairBinding;
import com.renladex.dobi.databinding.TradePairItemBinding;
import com.renladex.dobi.databinding.TransactionItemBinding;
import com.renladex.dobi.databinding.TransactionListBinding;
import com.renladex.dobi.databinding.WebActivityBinding;

/**
 * Extends the data binding library's DataBinderMapper and declares no fields, so every instance
 * gives the same answers and creating one sets nothing up.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Takes no arguments and stores nothing; the whole mapping lives in the switch statements of the
   * two lookup methods below.
   */
  public DataBinderMapperImpl() {
  }

  // Creates the binding for a layout id after checking the root view's tag.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Dispatches on the layout resource id. Every branch repeats the same steps: read the view's
    // tag, reject null, reject any string other than the one expected for that id, and only then
    // construct the binding around the view. The binding class is not derived from the layout
    // name, so activity_test yields ThemeChangeBinding and fragment_register yields LoginBinding.
    // This switch is where to look up which class a layout gets, and which class a caller must
    // cast the result to.
    switch(layoutId) {
      // Worked trace: layoutId is R.layout.activity_country_area and the view's tag is
      // "layout/activity_country_area_0". The null check passes, the equals succeeds, and a
      // CountryAreaBinding wrapping that view is returned. With the tag "layout/activity_guide_0"
      // instead, the same id throws IllegalArgumentException with the received tag in its message.
      case com.renladex.dobi.R.layout.activity_country_area: {
        // getTag returns Object, so the tag is held as Object and compared by calling equals on
        // the string constant rather than on the tag; a tag that is not a String then just
        // compares unequal instead of failing on a cast.
        final Object tag = view.getTag();
        // Null is checked first so that a view with no tag gets its own RuntimeException and
        // message; without this test the equals below would simply return false and the failure
        // would read as an invalid tag of null.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Only the exact string for this layout is accepted, and equals compares the whole string,
        // so a view inflated from another layout carries a different tag and is rejected here
        // before any binding object is built.
        if(!"layout/activity_country_area_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_country_area is invalid. Received: " + tag);
        }
        // The component argument is passed through unchanged to the binding constructor; this
        // mapper neither reads nor checks it, so whatever the caller supplied, null included,
        // reaches the binding as is.
        return new CountryAreaBinding(component, view);
      }
      // activity_guide pairs with GuideBinding and uses the same tag check as every other branch.
      // Only the tag string and the class differ, so adding a layout needs both a branch here and
      // a matching tag entry in getLayoutId.
      case com.renladex.dobi.R.layout.activity_guide: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_guide_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        return new GuideBinding(component, view);
      }
      // activity_invitation builds InvitationBinding; the invitation history layouts nearby get
      // two other classes, so code that casts must use the class for its own layout.
      case com.renladex.dobi.R.layout.activity_invitation: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_invitation_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_invitation is invalid. Received: " + tag);
        }
        return new InvitationBinding(component, view);
      }
      // activity_invitation_history builds InvitationHistoryBinding, while
      // fragment_invitation_history further down builds InvitationHistoryListBinding, so the two
      // similar layout names map to different classes.
      case com.renladex.dobi.R.layout.activity_invitation_history: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_invitation_history_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_invitation_history is invalid. Received: " + tag);
        }
        return new InvitationHistoryBinding(component, view);
      }
      // LoginBinding and LoginActivityBinding are built further down for fragment_register and
      // fragment_register_by_email, so the login activity layout is bound only through this
      // branch.
      case com.renladex.dobi.R.layout.activity_login: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_login_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // activity_login builds ActivityLoginBinding, not LoginBinding.
        return new ActivityLoginBinding(component, view);
      }
      // activity_main builds MainNavBinding; only a root view whose tag reads
      // "layout/activity_main_0" is accepted for this id.
      case com.renladex.dobi.R.layout.activity_main: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_main_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        return new MainNavBinding(component, view);
      }
      // activity_order builds OrderBinding, which is distinct from the OrderListBinding,
      // OrderItemBinding and OrderDetailBinding built for the order list fragment and the order
      // history item layouts.
      case com.renladex.dobi.R.layout.activity_order: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_order_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_order is invalid. Received: " + tag);
        }
        return new OrderBinding(component, view);
      }
      // activity_receipt_account builds ActivityReceiptAccountBinding. The head, item and fragment
      // receipt layouts each get their own class further down, and ReceiptAccountBinding goes to
      // fragment_receipt_account_info, not to this activity.
      case com.renladex.dobi.R.layout.activity_receipt_account: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_receipt_account_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_receipt_account is invalid. Received: " + tag);
        }
        return new ActivityReceiptAccountBinding(component, view);
      }
      // activity_set builds SetActivityBinding, with the words in the reverse order from the
      // layout name.
      case com.renladex.dobi.R.layout.activity_set: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_set_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_set is invalid. Received: " + tag);
        }
        return new SetActivityBinding(component, view);
      }
      // activity_set_pwd builds SetPwdBinding. Its tag starts with the same text as activity_set's
      // tag, but equals compares the whole string, so neither tag is accepted for the other id.
      case com.renladex.dobi.R.layout.activity_set_pwd: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_set_pwd_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_set_pwd is invalid. Received: " + tag);
        }
        return new SetPwdBinding(component, view);
      }
      // activity_test builds ThemeChangeBinding. The class name gives no hint of the layout, so
      // renaming either side means updating this branch and the tag entry in getLayoutId together.
      case com.renladex.dobi.R.layout.activity_test: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_test_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        return new ThemeChangeBinding(component, view);
      }
      // activity_trade_pair builds ActivityTradePairBinding, while fragment_trade_pair builds
      // TradePairBinding and item_trade_pair builds TradePairItemBinding.
      case com.renladex.dobi.R.layout.activity_trade_pair: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_trade_pair_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_trade_pair is invalid. Received: " + tag);
        }
        return new ActivityTradePairBinding(component, view);
      }
      // activity_web builds WebActivityBinding, with the words again in the reverse order from the
      // layout name.
      case com.renladex.dobi.R.layout.activity_web: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_web_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        return new WebActivityBinding(component, view);
      }
      // fragment_buy_or_sell builds FragmentBuyOrSellBinding, whereas BuyOrSellBinding belongs to
      // head_buy_or_sell and BuyOrSellListBinding belongs to fragment_buy_or_sell_order.
      case com.renladex.dobi.R.layout.fragment_buy_or_sell: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_buy_or_sell_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_buy_or_sell is invalid. Received: " + tag);
        }
        return new FragmentBuyOrSellBinding(component, view);
      }
      // fragment_buy_or_sell_order builds BuyOrSellListBinding. Its tag begins with the
      // fragment_buy_or_sell tag's text but is longer, so exact equality keeps the two ids apart.
      case com.renladex.dobi.R.layout.fragment_buy_or_sell_order: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_buy_or_sell_order_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_buy_or_sell_order is invalid. Received: " + tag);
        }
        return new BuyOrSellListBinding(component, view);
      }
      // fragment_exchange builds ExchangeBinding, without the Fragment prefix that some other
      // fragment layouts keep.
      case com.renladex.dobi.R.layout.fragment_exchange: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_exchange_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_exchange is invalid. Received: " + tag);
        }
        return new ExchangeBinding(component, view);
      }
      // The three forgot-password layouts each build a class named after the layout, starting here
      // with FragmentForgotPwdBinding.
      case com.renladex.dobi.R.layout.fragment_forgot_pwd: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_forgot_pwd_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_forgot_pwd is invalid. Received: " + tag);
        }
        return new FragmentForgotPwdBinding(component, view);
      }
      case com.renladex.dobi.R.layout.fragment_forgot_pwd_by_email: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_forgot_pwd_by_email_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_forgot_pwd_by_email is invalid. Received: " + tag);
        }
        return new FragmentForgotPwdByEmailBinding(component, view);
      }
      case com.renladex.dobi.R.layout.fragment_forgot_pwd_by_phone: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_forgot_pwd_by_phone_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_forgot_pwd_by_phone is invalid. Received: " + tag);
        }
        return new FragmentForgotPwdByPhoneBinding(component, view);
      }
      // fragment_google_verification builds SmsLoginBinding, so code that casts the result must
      // use that class and not one named after the layout.
      case com.renladex.dobi.R.layout.fragment_google_verification: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_google_verification_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_google_verification is invalid. Received: " + tag);
        }
        return new SmsLoginBinding(component, view);
      }
      // fragment_guide_last builds FragmentGuideLastBinding, separate from the GuideBinding built
      // for activity_guide.
      case com.renladex.dobi.R.layout.fragment_guide_last: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_guide_last_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_guide_last is invalid. Received: " + tag);
        }
        return new FragmentGuideLastBinding(component, view);
      }
      case com.renladex.dobi.R.layout.fragment_home: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_home_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        return new FragmentHomeBinding(component, view);
      }
      // fragment_invitation_history builds InvitationHistoryListBinding, not the
      // InvitationHistoryBinding used by the activity layout of the same name.
      case com.renladex.dobi.R.layout.fragment_invitation_history: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_invitation_history_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_invitation_history is invalid. Received: " + tag);
        }
        return new InvitationHistoryListBinding(component, view);
      }
      // fragment_login_by_email builds LoginFormBinding; the class name does not mention email.
      case com.renladex.dobi.R.layout.fragment_login_by_email: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_login_by_email_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_login_by_email is invalid. Received: " + tag);
        }
        return new LoginFormBinding(component, view);
      }
      // fragment_login_by_phone builds LoginHintBinding; the class name does not mention phone.
      case com.renladex.dobi.R.layout.fragment_login_by_phone: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_login_by_phone_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_login_by_phone is invalid. Received: " + tag);
        }
        return new LoginHintBinding(component, view);
      }
      // fragment_market2 builds MarketTabsBinding. The digit is part of both the id name and the
      // tag string, so the tag must be "layout/fragment_market2_0".
      case com.renladex.dobi.R.layout.fragment_market2: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_market2_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_market2 is invalid. Received: " + tag);
        }
        return new MarketTabsBinding(component, view);
      }
      // fragment_market_list builds MarketListBinding, a different class from the
      // MarketTabsBinding of fragment_market2.
      case com.renladex.dobi.R.layout.fragment_market_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_market_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_market_list is invalid. Received: " + tag);
        }
        return new MarketListBinding(component, view);
      }
      // fragment_my_account builds FragmentMyAccountBinding, while MyAccountBinding goes to
      // head_my_account further down.
      case com.renladex.dobi.R.layout.fragment_my_account: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_my_account_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_my_account is invalid. Received: " + tag);
        }
        return new FragmentMyAccountBinding(component, view);
      }
      // fragment_order_list builds OrderListBinding, while OrderListItemBinding goes to
      // item_order_current.
      case com.renladex.dobi.R.layout.fragment_order_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_order_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_order_list is invalid. Received: " + tag);
        }
        return new OrderListBinding(component, view);
      }
      // fragment_receipt_account_add_aw builds FragmentReceiptAccountAddAwBinding, but its sibling
      // fragment_receipt_account_add_bc builds ReceiptAccountEditBinding. The two tags differ only
      // in the aw or bc part.
      case com.renladex.dobi.R.layout.fragment_receipt_account_add_aw: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_receipt_account_add_aw_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_receipt_account_add_aw is invalid. Received: " + tag);
        }
        return new FragmentReceiptAccountAddAwBinding(component, view);
      }
      case com.renladex.dobi.R.layout.fragment_receipt_account_add_bc: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_receipt_account_add_bc_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_receipt_account_add_bc is invalid. Received: " + tag);
        }
        return new ReceiptAccountEditBinding(component, view);
      }
      // fragment_receipt_account_info builds ReceiptAccountBinding, the shortest receipt class
      // name, which does not belong to activity_receipt_account.
      case com.renladex.dobi.R.layout.fragment_receipt_account_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_receipt_account_info_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_receipt_account_info is invalid. Received: " + tag);
        }
        return new ReceiptAccountBinding(component, view);
      }
      // fragment_register builds LoginBinding, not a class named after registration.
      case com.renladex.dobi.R.layout.fragment_register: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_register_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
        }
        return new LoginBinding(component, view);
      }
      // fragment_register_by_email builds LoginActivityBinding even though it is a fragment
      // layout; ActivityLoginBinding, with the words swapped, belongs to activity_login.
      case com.renladex.dobi.R.layout.fragment_register_by_email: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_register_by_email_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_register_by_email is invalid. Received: " + tag);
        }
        return new LoginActivityBinding(component, view);
      }
      // fragment_register_by_phone builds FragmentRegisterByPhoneBinding, so the two register-by
      // layouts follow different naming patterns.
      case com.renladex.dobi.R.layout.fragment_register_by_phone: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_register_by_phone_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_register_by_phone is invalid. Received: " + tag);
        }
        return new FragmentRegisterByPhoneBinding(component, view);
      }
      // fragment_reward_history builds RewardHistoryBinding, while its list rows use
      // HistoryRewardItemBinding from item_history_reward.
      case com.renladex.dobi.R.layout.fragment_reward_history: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_reward_history_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_reward_history is invalid. Received: " + tag);
        }
        return new RewardHistoryBinding(component, view);
      }
      case com.renladex.dobi.R.layout.fragment_trade_pair: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_trade_pair_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_trade_pair is invalid. Received: " + tag);
        }
        return new TradePairBinding(component, view);
      }
      case com.renladex.dobi.R.layout.fragment_trade_pair_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_trade_pair_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_trade_pair_search is invalid. Received: " + tag);
        }
        return new FragmentTradePairSearchBinding(component, view);
      }
      // fragment_transaction_list builds TransactionListBinding, and its rows use
      // TransactionItemBinding from item_transaction.
      case com.renladex.dobi.R.layout.fragment_transaction_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_transaction_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_transaction_list is invalid. Received: " + tag);
        }
        return new TransactionListBinding(component, view);
      }
      // head_buy_or_sell builds BuyOrSellBinding, the class without a Fragment or List qualifier.
      case com.renladex.dobi.R.layout.head_buy_or_sell: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/head_buy_or_sell_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for head_buy_or_sell is invalid. Received: " + tag);
        }
        return new BuyOrSellBinding(component, view);
      }
      // head_my_account builds MyAccountBinding, distinct from the FragmentMyAccountBinding of
      // fragment_my_account.
      case com.renladex.dobi.R.layout.head_my_account: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/head_my_account_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for head_my_account is invalid. Received: " + tag);
        }
        return new MyAccountBinding(component, view);
      }
      // head_receipt_account builds HeadReceiptAccountBinding, one of four receipt account classes
      // in this switch.
      case com.renladex.dobi.R.layout.head_receipt_account: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/head_receipt_account_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for head_receipt_account is invalid. Received: " + tag);
        }
        return new HeadReceiptAccountBinding(component, view);
      }
      // item_countryarea builds CountryAreaFrameBinding. The layout name has no underscore between
      // country and area, unlike activity_country_area, and the tag string follows the layout name
      // exactly.
      case com.renladex.dobi.R.layout.item_countryarea: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_countryarea_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_countryarea is invalid. Received: " + tag);
        }
        return new CountryAreaFrameBinding(component, view);
      }
      // item_countryarea_header builds CountryLetterBinding.
      case com.renladex.dobi.R.layout.item_countryarea_header: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_countryarea_header_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_countryarea_header is invalid. Received: " + tag);
        }
        return new CountryLetterBinding(component, view);
      }
      // item_countryarea_search builds CountryAreaTextBinding.
      case com.renladex.dobi.R.layout.item_countryarea_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_countryarea_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_countryarea_search is invalid. Received: " + tag);
        }
        return new CountryAreaTextBinding(component, view);
      }
      case com.renladex.dobi.R.layout.item_history_invitation: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_history_invitation_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_history_invitation is invalid. Received: " + tag);
        }
        return new HistoryInvitationItemBinding(component, view);
      }
      case com.renladex.dobi.R.layout.item_history_reward: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_history_reward_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_history_reward is invalid. Received: " + tag);
        }
        return new HistoryRewardItemBinding(component, view);
      }
      // item_home_banner builds NewsImageBinding.
      case com.renladex.dobi.R.layout.item_home_banner: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_home_banner_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_home_banner is invalid. Received: " + tag);
        }
        return new NewsImageBinding(component, view);
      }
      // item_market builds CoinPairItemBinding.
      case com.renladex.dobi.R.layout.item_market: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_market_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_market is invalid. Received: " + tag);
        }
        return new CoinPairItemBinding(component, view);
      }
      // item_market_order builds PriceChangeBinding.
      case com.renladex.dobi.R.layout.item_market_order: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_market_order_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_market_order is invalid. Received: " + tag);
        }
        return new PriceChangeBinding(component, view);
      }
      // item_my_account_asset builds AccountSettingsBinding.
      case com.renladex.dobi.R.layout.item_my_account_asset: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_my_account_asset_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_my_account_asset is invalid. Received: " + tag);
        }
        return new AccountSettingsBinding(component, view);
      }
      // item_my_account_divider builds ContainerBinding.
      case com.renladex.dobi.R.layout.item_my_account_divider: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_my_account_divider_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_my_account_divider is invalid. Received: " + tag);
        }
        return new ContainerBinding(component, view);
      }
      // item_my_account_normal builds InfoRowBinding.
      case com.renladex.dobi.R.layout.item_my_account_normal: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_my_account_normal_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_my_account_normal is invalid. Received: " + tag);
        }
        return new InfoRowBinding(component, view);
      }
      // item_notice builds NewsTitleBinding.
      case com.renladex.dobi.R.layout.item_notice: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_notice_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_notice is invalid. Received: " + tag);
        }
        return new NewsTitleBinding(component, view);
      }
      // item_order_current builds OrderListItemBinding.
      case com.renladex.dobi.R.layout.item_order_current: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_order_current_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_order_current is invalid. Received: " + tag);
        }
        return new OrderListItemBinding(component, view);
      }
      // item_order_current_with_icon builds TradeItemBinding, so the icon variant uses a different
      // class from plain item_order_current.
      case com.renladex.dobi.R.layout.item_order_current_with_icon: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_order_current_with_icon_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_order_current_with_icon is invalid. Received: " + tag);
        }
        return new TradeItemBinding(component, view);
      }
      // item_order_history builds OrderItemBinding.
      case com.renladex.dobi.R.layout.item_order_history: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_order_history_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_order_history is invalid. Received: " + tag);
        }
        return new OrderItemBinding(component, view);
      }
      // item_order_history_with_icon builds OrderDetailBinding, again a different class from its
      // plain counterpart.
      case com.renladex.dobi.R.layout.item_order_history_with_icon: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_order_history_with_icon_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_order_history_with_icon is invalid. Received: " + tag);
        }
        return new OrderDetailBinding(component, view);
      }
      case com.renladex.dobi.R.layout.item_receipt_account: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_receipt_account_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_receipt_account is invalid. Received: " + tag);
        }
        return new ItemReceiptAccountBinding(component, view);
      }
      // item_trade_pair builds TradePairItemBinding.
      case com.renladex.dobi.R.layout.item_trade_pair: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_trade_pair_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_trade_pair is invalid. Received: " + tag);
        }
        return new TradePairItemBinding(component, view);
      }
      case com.renladex.dobi.R.layout.item_transaction: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_transaction_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_transaction is invalid. Received: " + tag);
        }
        return new TransactionItemBinding(component, view);
      }
      // item_viewpager_indicator builds SingleTextBinding.
      case com.renladex.dobi.R.layout.item_viewpager_indicator: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_viewpager_indicator_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_viewpager_indicator is invalid. Received: " + tag);
        }
        return new SingleTextBinding(component, view);
      }
      // mvvmlayout builds FrameContainerBinding. It is the last branch, and any id not listed
      // falls out of the switch.
      case com.renladex.dobi.R.layout.mvvmlayout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/mvvmlayout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for mvvmlayout is invalid. Received: " + tag);
        }
        return new FrameContainerBinding(component, view);
      }
    }
    // Reached only when layoutId matches no case. Null is returned rather than an exception, so an
    // id absent from the switch reaches the caller as a null binding, while a known id with a
    // wrong tag throws.
    return null;
  }

  /**
   * This overload is for a layout whose content is several root views. It returns null for every
   * id and never looks at the views, so none of these layouts can be bound through it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    return null;
  }

  // Maps a root view tag to its layout resource id, or 0 if unknown.
  @Override
  public int getLayoutId(String tag) {
    // Null is handled before hashCode is called, because calling it on null would throw; a null
    // tag therefore yields 0, like any unknown tag.
    if (tag == null) {
      return 0;
    }
    // Uses the tag's String.hashCode to pick a candidate in one step, then confirms it with
    // equals, because different strings can share a hash code. Each case label must be the exact
    // hashCode of its tag string, or the equals check is never reached for that tag. Labels must
    // also be distinct, so two tags with the same hash would have to share one case holding both
    // equals tests. The labels run in ascending order, which only eases reading; the result does
    // not depend on it.
    switch(tag.hashCode()) {
      // Worked trace: when the hash of "layout/fragment_register_by_phone_0" selects this label,
      // equals succeeds and R.layout.fragment_register_by_phone is returned. Any other string
      // whose hash lands here fails equals, breaks out, and ends at return 0.
      case -2000687831: {
        if(tag.equals("layout/fragment_register_by_phone_0")) {
          return com.renladex.dobi.R.layout.fragment_register_by_phone;
        }
        // break rather than return, so a hash match with a different string falls through to the
        // shared return 0 after the switch; every case below ends the same way.
        break;
      }
      // activity_set_pwd and activity_set share a prefix but have unrelated hash labels, so they
      // sit far apart in this switch and each has its own equals test.
      case -1993368730: {
        if(tag.equals("layout/activity_set_pwd_0")) {
          return com.renladex.dobi.R.layout.activity_set_pwd;
        }
        break;
      }
      case -1991876925: {
        if(tag.equals("layout/item_market_order_0")) {
          return com.renladex.dobi.R.layout.item_market_order;
        }
        break;
      }
      case -1914600311: {
        if(tag.equals("layout/fragment_invitation_history_0")) {
          return com.renladex.dobi.R.layout.fragment_invitation_history;
        }
        break;
      }
      case -1786686828: {
        if(tag.equals("layout/activity_order_0")) {
          return com.renladex.dobi.R.layout.activity_order;
        }
        break;
      }
      case -1731138604: {
        if(tag.equals("layout/fragment_guide_last_0")) {
          return com.renladex.dobi.R.layout.fragment_guide_last;
        }
        break;
      }
      case -1643228184: {
        if(tag.equals("layout/activity_set_0")) {
          return com.renladex.dobi.R.layout.activity_set;
        }
        break;
      }
      case -1639551398: {
        if(tag.equals("layout/activity_web_0")) {
          return com.renladex.dobi.R.layout.activity_web;
        }
        break;
      }
      case -1624481255: {
        if(tag.equals("layout/fragment_forgot_pwd_by_email_0")) {
          return com.renladex.dobi.R.layout.fragment_forgot_pwd_by_email;
        }
        break;
      }
      case -1606904905: {
        if(tag.equals("layout/fragment_login_by_phone_0")) {
          return com.renladex.dobi.R.layout.fragment_login_by_phone;
        }
        break;
      }
      case -1565818960: {
        if(tag.equals("layout/fragment_trade_pair_0")) {
          return com.renladex.dobi.R.layout.fragment_trade_pair;
        }
        break;
      }
      case -1474051338: {
        if(tag.equals("layout/item_my_account_normal_0")) {
          return com.renladex.dobi.R.layout.item_my_account_normal;
        }
        break;
      }
      case -1406457024: {
        if(tag.equals("layout/item_order_history_with_icon_0")) {
          return com.renladex.dobi.R.layout.item_order_history_with_icon;
        }
        break;
      }
      case -1306123955: {
        if(tag.equals("layout/item_trade_pair_0")) {
          return com.renladex.dobi.R.layout.item_trade_pair;
        }
        break;
      }
      case -1237257823: {
        if(tag.equals("layout/item_countryarea_header_0")) {
          return com.renladex.dobi.R.layout.item_countryarea_header;
        }
        break;
      }
      case -1222953939: {
        if(tag.equals("layout/item_order_history_0")) {
          return com.renladex.dobi.R.layout.item_order_history;
        }
        break;
      }
      case -1216745476: {
        if(tag.equals("layout/fragment_forgot_pwd_0")) {
          return com.renladex.dobi.R.layout.fragment_forgot_pwd;
        }
        break;
      }
      case -1214626496: {
        if(tag.equals("layout/mvvmlayout_0")) {
          return com.renladex.dobi.R.layout.mvvmlayout;
        }
        break;
      }
      case -1115993926: {
        if(tag.equals("layout/fragment_home_0")) {
          return com.renladex.dobi.R.layout.fragment_home;
        }
        break;
      }
      case -927004116: {
        if(tag.equals("layout/activity_receipt_account_0")) {
          return com.renladex.dobi.R.layout.activity_receipt_account;
        }
        break;
      }
      case -920850158: {
        if(tag.equals("layout/activity_country_area_0")) {
          return com.renladex.dobi.R.layout.activity_country_area;
        }
        break;
      }
      // This tag maps to fragment_register, for which getDataBinder builds LoginBinding, so a
      // binding reached through this id is a LoginBinding.
      case -748217218: {
        if(tag.equals("layout/fragment_register_0")) {
          return com.renladex.dobi.R.layout.fragment_register;
        }
        break;
      }
      case -615993046: {
        if(tag.equals("layout/activity_invitation_history_0")) {
          return com.renladex.dobi.R.layout.activity_invitation_history;
        }
        break;
      }
      case -588346315: {
        if(tag.equals("layout/fragment_my_account_0")) {
          return com.renladex.dobi.R.layout.fragment_my_account;
        }
        break;
      }
      case -581949589: {
        if(tag.equals("layout/fragment_forgot_pwd_by_phone_0")) {
          return com.renladex.dobi.R.layout.fragment_forgot_pwd_by_phone;
        }
        break;
      }
      // The add_aw and add_bc tags differ in two characters and get distinct labels. Had their
      // hashes collided, both equals tests would have to sit in one case.
      case -568496728: {
        if(tag.equals("layout/fragment_receipt_account_add_aw_0")) {
          return com.renladex.dobi.R.layout.fragment_receipt_account_add_aw;
        }
        break;
      }
      case -568486157: {
        if(tag.equals("layout/fragment_receipt_account_add_bc_0")) {
          return com.renladex.dobi.R.layout.fragment_receipt_account_add_bc;
        }
        break;
      }
      case -280090580: {
        if(tag.equals("layout/item_my_account_divider_0")) {
          return com.renladex.dobi.R.layout.item_my_account_divider;
        }
        break;
      }
      case -238700583: {
        if(tag.equals("layout/fragment_trade_pair_search_0")) {
          return com.renladex.dobi.R.layout.fragment_trade_pair_search;
        }
        break;
      }
      // "layout/activity_login_0" maps to activity_login, which getDataBinder turns into
      // ActivityLoginBinding.
      case -237232145: {
        if(tag.equals("layout/activity_login_0")) {
          return com.renladex.dobi.R.layout.activity_login;
        }
        break;
      }
      case -206318910: {
        if(tag.equals("layout/activity_guide_0")) {
          return com.renladex.dobi.R.layout.activity_guide;
        }
        break;
      }
      case -182900108: {
        if(tag.equals("layout/item_market_0")) {
          return com.renladex.dobi.R.layout.item_market;
        }
        break;
      }
      case -144578026: {
        if(tag.equals("layout/item_home_banner_0")) {
          return com.renladex.dobi.R.layout.item_home_banner;
        }
        break;
      }
      case -38686478: {
        if(tag.equals("layout/item_history_reward_0")) {
          return com.renladex.dobi.R.layout.item_history_reward;
        }
        break;
      }
      case 29550275: {
        if(tag.equals("layout/item_my_account_asset_0")) {
          return com.renladex.dobi.R.layout.item_my_account_asset;
        }
        break;
      }
      case 42929356: {
        if(tag.equals("layout/head_buy_or_sell_0")) {
          return com.renladex.dobi.R.layout.head_buy_or_sell;
        }
        break;
      }
      case 157304834: {
        if(tag.equals("layout/fragment_receipt_account_info_0")) {
          return com.renladex.dobi.R.layout.fragment_receipt_account_info;
        }
        break;
      }
      case 200904741: {
        if(tag.equals("layout/head_my_account_0")) {
          return com.renladex.dobi.R.layout.head_my_account;
        }
        break;
      }
      case 333180653: {
        if(tag.equals("layout/item_countryarea_0")) {
          return com.renladex.dobi.R.layout.item_countryarea;
        }
        break;
      }
      case 399921496: {
        if(tag.equals("layout/item_viewpager_indicator_0")) {
          return com.renladex.dobi.R.layout.item_viewpager_indicator;
        }
        break;
      }
      case 407360677: {
        if(tag.equals("layout/item_order_current_with_icon_0")) {
          return com.renladex.dobi.R.layout.item_order_current_with_icon;
        }
        break;
      }
      // Round trip: "layout/activity_main_0" maps here to R.layout.activity_main. Calling
      // getDataBinder with that id and a view carrying the same tag yields MainNavBinding, because
      // both methods spell the tag identically.
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return com.renladex.dobi.R.layout.activity_main;
        }
        break;
      }
      case 553975101: {
        if(tag.equals("layout/head_receipt_account_0")) {
          return com.renladex.dobi.R.layout.head_receipt_account;
        }
        break;
      }
      case 614931871: {
        if(tag.equals("layout/fragment_reward_history_0")) {
          return com.renladex.dobi.R.layout.fragment_reward_history;
        }
        break;
      }
      // activity_test is reached from this tag, and getDataBinder binds it as ThemeChangeBinding.
      case 628154894: {
        if(tag.equals("layout/activity_test_0")) {
          return com.renladex.dobi.R.layout.activity_test;
        }
        break;
      }
      case 761609034: {
        if(tag.equals("layout/fragment_order_list_0")) {
          return com.renladex.dobi.R.layout.fragment_order_list;
        }
        break;
      }
      case 766646780: {
        if(tag.equals("layout/item_countryarea_search_0")) {
          return com.renladex.dobi.R.layout.item_countryarea_search;
        }
        break;
      }
      case 1040573360: {
        if(tag.equals("layout/item_receipt_account_0")) {
          return com.renladex.dobi.R.layout.item_receipt_account;
        }
        break;
      }
      // The google verification tag maps to its layout id, which getDataBinder binds as
      // SmsLoginBinding.
      case 1091496104: {
        if(tag.equals("layout/fragment_google_verification_0")) {
          return com.renladex.dobi.R.layout.fragment_google_verification;
        }
        break;
      }
      case 1155397136: {
        if(tag.equals("layout/item_notice_0")) {
          return com.renladex.dobi.R.layout.item_notice;
        }
        break;
      }
      // fragment_register_by_email is reached from this tag and bound as LoginActivityBinding.
      case 1251747799: {
        if(tag.equals("layout/fragment_register_by_email_0")) {
          return com.renladex.dobi.R.layout.fragment_register_by_email;
        }
        break;
      }
      case 1294093077: {
        if(tag.equals("layout/activity_invitation_0")) {
          return com.renladex.dobi.R.layout.activity_invitation;
        }
        break;
      }
      case 1345950396: {
        if(tag.equals("layout/fragment_buy_or_sell_0")) {
          return com.renladex.dobi.R.layout.fragment_buy_or_sell;
        }
        break;
      }
      case 1351228168: {
        if(tag.equals("layout/fragment_market_list_0")) {
          return com.renladex.dobi.R.layout.fragment_market_list;
        }
        break;
      }
      case 1645530725: {
        if(tag.equals("layout/fragment_login_by_email_0")) {
          return com.renladex.dobi.R.layout.fragment_login_by_email;
        }
        break;
      }
      // This tag is longer than the fragment_buy_or_sell tag two cases above and has its own
      // label; equals keeps the two from being confused.
      case 1966698763: {
        if(tag.equals("layout/fragment_buy_or_sell_order_0")) {
          return com.renladex.dobi.R.layout.fragment_buy_or_sell_order;
        }
        break;
      }
      case 2004117458: {
        if(tag.equals("layout/item_order_current_0")) {
          return com.renladex.dobi.R.layout.item_order_current;
        }
        break;
      }
      case 2005806556: {
        if(tag.equals("layout/item_history_invitation_0")) {
          return com.renladex.dobi.R.layout.item_history_invitation;
        }
        break;
      }
      // The tag includes the digit in fragment_market2, so "layout/fragment_market_0" would match
      // nothing here and return 0.
      case 2011854205: {
        if(tag.equals("layout/fragment_market2_0")) {
          return com.renladex.dobi.R.layout.fragment_market2;
        }
        break;
      }
      case 2034932734: {
        if(tag.equals("layout/fragment_exchange_0")) {
          return com.renladex.dobi.R.layout.fragment_exchange;
        }
        break;
      }
      case 2042024424: {
        if(tag.equals("layout/item_transaction_0")) {
          return com.renladex.dobi.R.layout.item_transaction;
        }
        break;
      }
      case 2092455482: {
        if(tag.equals("layout/fragment_transaction_list_0")) {
          return com.renladex.dobi.R.layout.fragment_transaction_list;
        }
        break;
      }
      case 2125847889: {
        if(tag.equals("layout/activity_trade_pair_0")) {
          return com.renladex.dobi.R.layout.activity_trade_pair;
        }
        break;
      }
    }
    // Fallback for any tag whose hash has no label or whose equals check failed. 0 is not a valid
    // resource id, so callers can test for it as not found.
    return 0;
  }
}
