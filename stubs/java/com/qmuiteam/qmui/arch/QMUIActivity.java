// Stand-in for QMUI's arch module QMUIActivity: the app's activities only need it as an AppCompatActivity base.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public abstract class QMUIActivity extends AppCompatActivity {
}
