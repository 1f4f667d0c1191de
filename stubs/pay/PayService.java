// Stands in for the WeChat Pay / Alipay payment services: no payment goes through, so every order stays unpaid.
package pay;

public class PayService {

	/** Pays an order by the given way (微信支付 / 支付宝支付); answers whether it was paid. */
	public static boolean pay(String payWay, String orderId, String money) {
		return false;
	}
}
