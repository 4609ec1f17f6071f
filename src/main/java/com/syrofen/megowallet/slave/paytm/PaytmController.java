/*
 * Runs one Paytm payment through two server round trips around the Paytm SDK.
 * initiatePaytmTransaction saves the order details and requests a checksum hash with request code
 * 28, and a good reply starts the SDK transaction. Every SDK outcome, and a failed hash request,
 * is reported to the server by requestUpdateGateway with request code 29. Only when that update
 * returns, by reply or error, is the caller told through IpaytmNotifier, and the success flag
 * picks which method. The STATUS, RESPCODE, RESPMSG and error fields carry the outcome from the
 * SDK callback into the update request.
 */
package com.syrofen.megowallet.slave.paytm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.rest.incoming.PaytmRazorpay;
import com.syrofen.megowallet.slave.rest.outgoing.GatewayErrorResponse;
import com.syrofen.megowallet.slave.rest.outgoing.UpdateGatewayResponse;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.paytm.pgsdk.PaytmClientCertificate;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;

public class PaytmController implements Response
{
    private String customerID;
    private String orderID;
    private String transactionAmount;
    private String merchantID;
    private String checksumHash;
    private IpaytmNotifier ipaytmNotifier;
    private Context context;
    private PaytmRazorpay paytm;
    String error;
    Bundle inResponse;
    /**
     * Set only on a non-failure SDK response and never cleared; it decides whether the update
     * reply reaches the caller as success or failure.
     */
    boolean success;
    /**
     * Empty until a callback sets them; requestUpdateGateway copies them into the gateway response
     * it sends.
     */
    String STATUS = "",RESPCODE = "",RESPMSG = "";
    /**
     * The app's own order id, sent as ORDERID in the gateway update, kept apart from orderID,
     * which the checksum reply may replace.
     */
    String uniqueOrderId;
    public PaytmController(Context context)
    {
        this.context=context;
    }
    /**
     * Must run first: it saves everything onStartTransaction and requestUpdateGateway read,
     * including paytm. It then sends the hash request, and nothing reaches the Paytm SDK until
     * that request succeeds.
     */
    public void initiatePaytmTransaction(String customerID,String orderID,String transactionAmount,PaytmRazorpay paytm,
                                         IpaytmNotifier ipaytmNotifier,String uniqueOrderId)
    {
        this.uniqueOrderId = uniqueOrderId;
        this.ipaytmNotifier=ipaytmNotifier;
        this.customerID=customerID;
        this.orderID=orderID;
        this.transactionAmount=transactionAmount;
        this.merchantID=paytm.merchantId;
        this.paytm = paytm;
        CheckSumHash_Request hash_request=new CheckSumHash_Request(context,orderID,customerID,transactionAmount,paytm);
        // request code 28: checksum hash request
        new RestApiController(context,this, 28).sendPaytm(hash_request);
    }
    public void onStartTransaction()
    {
        PaytmPGService Service=null;

             if(paytm.environment.equalsIgnoreCase("sandbox"))
             {
                 System.out.println("PaytmController.onStartTransaction 11111 ");
                 Service = PaytmPGService.getStagingService();
             }
             else
             {
                 System.out.println("PaytmController.onStartTransaction 22222 ");
                 Service = PaytmPGService.getProductionService();
             }

                // Built from the same paytm values and the same callback builder as the hash
                // request, so they match what was hashed; orderID is the one returned with the
                // hash.
                HashMap<String, String> paramMap = new HashMap<String, String>();

        paramMap.put("MID" , merchantID);
        String merchantRef = MeCartUtill.getMercUnqRef(context);
        paramMap.put( "MERC_UNQ_REF" ,merchantRef);
        paramMap.put( "ORDER_ID" , orderID);
        paramMap.put( "CUST_ID" , customerID);
        paramMap.put( "INDUSTRY_TYPE_ID" , paytm.industryType);
        paramMap.put( "CHANNEL_ID" , paytm.channelId);
        paramMap.put( "TXN_AMOUNT" , transactionAmount);
        paramMap.put( "WEBSITE" , paytm.website);

        paramMap.put( "CALLBACK_URL", CheckSumHash_Request.callbackUrl(paytm, orderID));

        System.out.println("oijjoiwquruew--=checksumHash"+checksumHash);
        // onResponseObtained already refuses to start with a null hash, so only an empty string is
        // left out here.
        if(checksumHash!=null&&!checksumHash.equalsIgnoreCase(""))
            paramMap.put( "CHECKSUMHASH" ,checksumHash);
        Service.initialize(new PaytmOrder(paramMap), new PaytmClientCertificate("YOUR_CERTIFICATE_PASSWORD", "7777777777"));
        System.out.println("PaytmRazorpay.onStartTransaction---- just check");
        Service.startPaymentTransaction(context, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void someUIErrorOccurred(String inErrorMessage) {
                System.out.println("someUIErrorOccurred "+inErrorMessage);
                error = inErrorMessage;
                STATUS = "TXN_FAILURE";
                RESPMSG = error;
                requestUpdateGateway("failure");
            }

            @Override
            public void onTransactionResponse(final Bundle inResponse) {
                System.out.println("PaytmController.onTransactionResponse "+inResponse.get("STATUS"));
                STATUS = inResponse.get("STATUS").toString();
                if(inResponse.get("DESCRIPTION") != null)
                    RESPMSG = inResponse.get("DESCRIPTION").toString();
                if(inResponse.get("PARAMETER") != null)
                    RESPCODE = inResponse.get("PARAMETER").toString();
                // Any status other than TXN_FAILURE, in any letter case, counts as success. The
                // bundle is kept so the caller receives it once the gateway update returns.
                if(STATUS.equalsIgnoreCase("TXN_FAILURE"))
                {
                    error = "txn_failure";
                    requestUpdateGateway("failure");
                }else
                {
                    success = true;
                    PaytmController.this.inResponse = inResponse;
                    requestUpdateGateway("success");
                }
                System.out.println("PaytmRazorpay.onTransactionResponsejust onTransactionResponse---  "+inResponse);
                Log.d("LOG", "Payment Transaction : " + inResponse);
            }

            @Override
            public void networkNotAvailable() {
                System.out.println("chechchechchechchechchechcehcehcekeckckchcheclhechkehchchechcheck  networkNotAvailable");
                // Each failure callback sets STATUS to TXN_FAILURE and a message, then sends a
                // "failure" update. Those that set error to an empty string pass that empty string
                // to onPaytmFailure.
                STATUS = "TXN_FAILURE";
                RESPMSG = "networkNotAvailable";
                error = "";
                requestUpdateGateway("failure");

            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                STATUS = "TXN_FAILURE";
                RESPMSG = inErrorMessage;
                error = inErrorMessage;
                requestUpdateGateway("failure");
                System.out.println("chechchechchechchechchechcehcehcekeckckchcheclhechkehchchechcheck clientAuthenticationFailed");
            }

            @Override
            public void onErrorLoadingWebPage(int iniErrorCode,String inErrorMessage, String inFailingUrl) {
                STATUS = "TXN_FAILURE";
                RESPMSG = inErrorMessage+" "+inFailingUrl;
                RESPCODE = String.valueOf(iniErrorCode);
                System.out.println("chechchechchechchechchechcehcehcekeckckchcheclhechkehchchechcheck  3");
                error = inErrorMessage;
                requestUpdateGateway("failure");
            }

            @Override
            public void onBackPressedCancelTransaction() {
                System.out.println("chechchechchechchechchechcehcehcekeckckchcheclhechkehchchechcheck  4");

                STATUS = "TXN_FAILURE";
                RESPMSG = "onBackPressedCancelTransaction";
                error = "";
                requestUpdateGateway("failure");
            }

            @Override
            public void onTransactionCancel(final String inErrorMessage, Bundle inResponse)
            {
                STATUS = "TXN_FAILURE";
                RESPMSG = inErrorMessage;
                Log.d("LOG", "Payment Transaction Failed 1" + inErrorMessage);
                Log.d("LOG", "Payment Transaction Failed 2" + inResponse);
                if(inResponse.get("PARAMETER") != null)
                    RESPCODE = inResponse.get("PARAMETER").toString();

                System.out.println("chechKchecKchecKchecKchecKcHeCKcHeCKCECKcekeckckchcheclhechkehchchechcheck  5");
                Log.d("LOG", "Payment Transaction Failed" + inErrorMessage);
                Log.d("LOG", "Payment Transaction Failed" + inResponse);

                error = inErrorMessage;
                requestUpdateGateway("failure");
            }
        });






    }

    @Override
    public void onResponseObtained(Object object, int requestCode,boolean isResponseIsJsonObject) {
        System.out.println("PaytmRazorpay.onResponseObtained2-------12     ");
        // Request 28 is the checksum reply. The hash and the server's ORDER_ID replace the stored
        // values, and a parse error leaves the hash null, so the payment is reported as failed
        // without opening Paytm.
        if(requestCode == 28)
        {
            System.out.println("PaytmRazorpay.onResponseObtained-------123     ");
            System.out.println("Match_Making.onResponseObtained=-=-=-=--=");
            Gson gson=new Gson();
            try{
                Check_Sum_Hash_Response response=gson.fromJson(object.toString(),Check_Sum_Hash_Response.class);
                checksumHash=response.CHECKSUMHASH;
                orderID=response.ORDER_ID;
            }catch (Exception e)
            {
                checksumHash=null;
                e.printStackTrace();
            }
            System.out.println("PaytmRazorpay.onResponseObtained-=---- -     "+checksumHash);
            if(checksumHash!=null)
            onStartTransaction();
            else
            {
                error = "error";
               requestUpdateGateway("failure");
            }

        }
        // request code 29: gateway update response
        if(requestCode == 29)
        {
            // The update reply's content is not read; only the success flag set by the SDK
            // callback picks the notifier method.
            if(success)
                ipaytmNotifier.onPaytmSuccess(inResponse);
            else
                ipaytmNotifier.onPaytmFailure(error);
        }

    }

    @Override
    public void onErrorObtained(String error, int requestCode) {

        // Mirrors onResponseObtained: a failed hash request is still reported to the server, and a
        // failed gateway update still notifies the caller, so the caller hears the outcome either
        // way.
        if(requestCode == 28)
        {
            this.error = "error";
            requestUpdateGateway("failure");
        }
        if(requestCode == 29)
        {
            if(success)
                ipaytmNotifier.onPaytmSuccess(inResponse);
            else
                ipaytmNotifier.onPaytmFailure(PaytmController.this.error);
        }
    }
    /**
     * The parameter, not the field of the same name, is the "success" or "failure" status passed
     * to UpdateGatewayResponse. The embedded GatewayErrorResponse takes this.STATUS, the SDK's
     * status text. The currency comes from CartPrefrence, which CartStoreDataActivity sets when a
     * store is picked.
     */
    public void requestUpdateGateway(String STATUS)
    {
        GatewayErrorResponse response = new GatewayErrorResponse();
        response.ORDERID = uniqueOrderId;
        // Null here when the hash request failed or its reply could not be parsed.
        response.CHECKSUMHASH = checksumHash;
        response.MID = merchantID;
        response.TXNAMOUNT = transactionAmount;
        response.CURRENCY = CartPrefrence.getInstance(context).getCurrencyType();
        response.RESPCODE = RESPCODE;
        response.STATUS = this.STATUS;
        response.RESPMSG = RESPMSG;
        new RestApiController(context,this, 29).UpdateGatewayResp(new UpdateGatewayResponse(context,uniqueOrderId,STATUS,response));
    }
}
