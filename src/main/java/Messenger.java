/*
 * Sends one text message to the number read from the JAD into the static number field, on a new
 * thread so the caller never waits on the network. A failure is only printed, and the caller gets
 * nothing back.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one SMS to the activation service, in a thread of its own.
 */
public final class Messenger implements Runnable {

    /**
     * The activation service's number, from the JAD.
     */
    static String number;
    String text;

    Messenger(String message) {
        text = message;
    }

    static void send(String text) {
        new Thread(new Messenger(text)).start();
    }

    public void run() {
        MessageConnection connection = null;
        try {
            // number must already be set; startApp sets it from the SMS-Number property.
            connection = (MessageConnection) Connector.open("sms://" + number);
            TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(text);
            connection.send(message);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Closing runs on both paths; the catch also absorbs a connection that never opened.
        try {
            connection.close();
        } catch (Exception ignored) { }
    }
}
