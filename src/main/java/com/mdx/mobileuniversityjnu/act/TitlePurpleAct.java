/*
 * Subclass of MActivity that adds no behaviour of its own.
 */
package com.mdx.mobileuniversityjnu.act;

import com.mdx.framework.activity.MActivity;

public class TitlePurpleAct extends MActivity {
}
