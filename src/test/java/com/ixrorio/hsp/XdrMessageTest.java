/*
 * Round-trips a ReqGetServerGMTTime with its nested header through XDR's byte-array and stream
 * forms. It also checks that loading a bare header's bytes, or loading from the end of a buffer,
 * throws XDRException.
 */
package com.ixrorio.hsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import XDR.XDRException;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetServerGMTTime;
import com.ixrorio.hsp.xdr.hsp13.request.ReqHeader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import org.junit.Test;

/** The message layer: a request with its nested header saves and loads through XDR.IMessage. */
public class XdrMessageTest {

    /**
     * Builds a fresh request on each call so every save starts from the same field values. The
     * transaction id exceeds 32 bits, so the offset-16 check reads it as a full long.
     */
    private static ReqGetServerGMTTime request() {
        ReqGetServerGMTTime req = new ReqGetServerGMTTime();
        req.header.gameNo = 10079;
        req.header.transactionId = 0x1122334455L;
        req.header.memberNo = 42L;
        req.header.authTicket = "ticket";
        req.header.reserved = "";
        return req;
    }

    @Test
    public void savedBytesLoadBackWithIdAndTransactionIdInPlace() throws Exception {
        byte[] bytes = request().Save();
        ByteBuffer wire = ByteBuffer.wrap(bytes);
        // ByteBuffer reads big-endian by default. The saved bytes must therefore start with the
        // message id as a big-endian int and hold the header's transaction id as a long 16 bytes
        // in.
        assertEquals(ReqGetServerGMTTime.nMsgID, wire.getInt(0));
        assertEquals(0x1122334455L, wire.getLong(16));
        // GetLength has to match the number of bytes Save actually writes.
        assertEquals(bytes.length, request().GetLength());

        ReqGetServerGMTTime loaded = new ReqGetServerGMTTime();
        // Load returns how many bytes it consumed, which must be the whole saved buffer.
        assertEquals(bytes.length, loaded.Load(bytes, 0));
        assertEquals("ticket", loaded.header.authTicket);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request().Save(out);
        ReqGetServerGMTTime fromStream = new ReqGetServerGMTTime();
        fromStream.Load(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(42L, fromStream.header.memberNo);
    }

    @Test
    public void anotherMessageIdOrABadOffsetIsAnXdrException() throws Exception {
        byte[] header = new ReqHeader().Save();
        // A bare ReqHeader's bytes lack this message's id. The second call starts at the buffer's
        // end, leaving nothing to read.
        assertThrows(XDRException.class, () -> new ReqGetServerGMTTime().Load(header, 0));
        assertThrows(XDRException.class, () -> new ReqGetServerGMTTime().Load(header, header.length));
    }
}
