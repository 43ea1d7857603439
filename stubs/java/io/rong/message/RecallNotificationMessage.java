// Stand-in for the IM "message recalled" notice; the stand-in server has no recall, so none is ever made.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RecallNotificationMessage extends MessageContent {
}
