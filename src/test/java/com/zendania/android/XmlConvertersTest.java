package com.zendania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zendania.android.iawebservices.iawebservicesmodels.era.ERAGatewayResultCode;
import com.zendania.android.iawebservices.model.xml.converter.ERAConverter;
import com.zendania.android.iawebservices.model.xml.converter.JacksonXMLConverter;
import com.zendania.android.iawebservices.model.xml.response.CreateSessionResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.LoginResponseImpl;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import retrofit.converter.ConversionException;
import retrofit.mime.TypedByteArray;

/** The XML converters of the core service and of the roadside-request gateway. */
public class XmlConvertersTest {

    private static Object read(JacksonXMLConverter converter, String xml, Class<?> type) throws ConversionException {
        return converter.fromBody(new TypedByteArray("application/xml", xml.getBytes(StandardCharsets.UTF_8)), type);
    }

    private static String gatewayAnswer(int code) {
        return "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header/>"
                + "<SOAP-ENV:Body><ns2:createSessionResponse xmlns:ns2=\"urn:era:gateway\"><responseMetaData>"
                + "<errorCode>" + code + "</errorCode><sessionId>s-1</sessionId></responseMetaData>"
                + "</ns2:createSessionResponse></SOAP-ENV:Body></SOAP-ENV:Envelope>";
    }

    @Test
    public void gatewayEnvelopeWithHeaderAndItsResultCodes() throws Exception {
        CreateSessionResponseImpl answer = (CreateSessionResponseImpl) read(new ERAConverter(), gatewayAnswer(403),
                CreateSessionResponseImpl.class);
        assertEquals(ERAGatewayResultCode.SESSION_EXPIRED, answer.getBody().getContent().getResponseMetaData().getErrorCode());
        assertEquals("s-1", answer.getBody().getContent().getResponseMetaData().getSessionId());

        // a code the client doesn't know is reported as UNKNOWN, whose shared code stays -1
        answer = (CreateSessionResponseImpl) read(new ERAConverter(), gatewayAnswer(418), CreateSessionResponseImpl.class);
        ERAGatewayResultCode unknown = answer.getBody().getContent().getResponseMetaData().getErrorCode();
        assertEquals(ERAGatewayResultCode.UNKNOWN, unknown);
        assertEquals(-1, unknown.getCode());
    }

    @Test
    public void unknownElementsAreSkippedAndBrokenXmlIsAConversionError() throws Exception {
        LoginResponseImpl login = (LoginResponseImpl) read(new JacksonXMLConverter(),
                "<response sessionId=\"s-2\"><server>b</server><command name=\"login\"><resultCode>0</resultCode>"
                        + "<sessionId>s-2</sessionId><minutes>60</minutes><extra/></command></response>", LoginResponseImpl.class);
        assertEquals("s-2", login.getCommand().getSessionId());
        assertEquals(60, login.getCommand().getMinutes());

        try {
            read(new ERAConverter(), "<SOAP-ENV:Envelope><SOAP-ENV:Body>", CreateSessionResponseImpl.class);
            fail("a cut-off answer must not convert");
        } catch (ConversionException expected) {
            // the data manager's failure branch takes it from here
        }
    }
}
