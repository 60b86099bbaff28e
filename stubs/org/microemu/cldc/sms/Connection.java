/*
 * Stand-in for the phone's SMS service. MicroEmulator looks this class up for sms:// addresses; its
 * own is empty. Sending prints the message on standard output. Nothing ever replies: the activation
 * service is not here.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

    private String address;

    public javax.microedition.io.Connection open(String name) {
        address = name;
        return this;
    }

    public Message newMessage(String type) {
        return newMessage(type, address);
    }

    public Message newMessage(String type, String messageAddress) {
        if (!TEXT_MESSAGE.equals(type))
            throw new IllegalArgumentException("only text messages: " + type);
        return new Text(messageAddress);
    }

    /**
     * Always 1 in this stub, unlike WMA, which counts the segments the payload needs and gives 0
     * when it cannot be sent.
     */
    public int numberOfSegments(Message message) {
        return 1;
    }

    /**
     * Throws at once here, while WMA's receive blocks until a message arrives.
     */
    public Message receive() throws IOException {
        throw new IOException("no messages arrive here");
    }

    public void send(Message message) {
        System.out.println("SMS to " + message.getAddress() + ": " + ((TextMessage) message).getPayloadText());
    }

    public void setMessageListener(MessageListener listener) {
    }

    public void close() {
    }

    private static class Text implements TextMessage {
        private String address;
        private String text;

        Text(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return null;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
