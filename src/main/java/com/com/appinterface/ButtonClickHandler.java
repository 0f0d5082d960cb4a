/*
 * Hands a loaded ContentsDetail, which may be null, back to its caller.
 */
package com.com.appinterface;

import com.ixronix.dal.ContentsDetail;

public interface ButtonClickHandler {

	void setButtonClick(ContentsDetail contentsDetail);
}
