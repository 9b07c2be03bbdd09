/*
 * Displays a scanned QR result that the app cannot act on: the "qr_result" extra is shown after a
 * fixed notice saying this version may not support it and asking for an upgrade, and the back
 * button closes the page.
 */
package cn.rongcloud.rce.kit.qrcode;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;

public class QRCodeResultActivity extends BaseNoActionbarActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rce_activity_qrcode_result);
    TextView qrTxt = findViewById(R.id.qr_result_txt);
    // String concatenation turns a missing extra into the literal text "null" under the notice.
    String result = "当前版本可能不支持，请升级最新版本\n" + getIntent().getStringExtra("qr_result");
    qrTxt.setText(result);
    findViewById(R.id.imgbtn_nav_back)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                finish();
              }
            });
  }
}
