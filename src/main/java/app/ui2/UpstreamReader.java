package app.ui2;

import androidx.media3.datasource.AssetDataSource$AssetDataSourceException;
import androidx.media3.datasource.ContentDataSource$ContentDataSourceException;
import androidx.media3.datasource.FileDataSource$FileDataSourceException;
import androidx.media3.datasource.HttpDataSource$HttpDataSourceException;
import androidx.media3.datasource.RawResourceDataSource$RawResourceDataSourceException;
import androidx.media3.datasource.UdpDataSource$UdpDataSourceException;

import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream over one of two sources chosen by kind. Kind 0 reads through an InputStreamHolder's
 * upstream, and other kinds read from a buffered source.
 */
public final class UpstreamReader extends InputStream {

   public final int kind;
   public final Object source;

   public UpstreamReader(int kind, Object source) {
      super();
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final int read(byte[] bytes, int offset, int length) throws AssetDataSource$AssetDataSourceException, ContentDataSource$ContentDataSourceException, FileDataSource$FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource$RawResourceDataSourceException, UdpDataSource$UdpDataSourceException {
      // A null array fails here with NullPointerException before any read.
      bytes.getClass();
      switch(this.kind) {
         case 0:
            int read = ((InputStreamHolder)this.source).upstream.read(bytes, offset, length);
            if(read == -1) {
               return -1;
            } else {
               return read;
            }

         default:
            z8.y_2 bufferedSource = (z8.y_2)this.source;
            z8.h buffer = bufferedSource.o;
            int count;
            if(!bufferedSource.p) {
               z8.b_2.c(bytes.length, offset, length);
               boolean hasData;
               // The source is refilled with up to 8192 bytes only when the buffer is empty. A
               // refill result of -1 means end of stream.
               if(buffer.o == 0L && bufferedSource.n.n(8192L, buffer) == -1L) {
                  hasData = false;
               } else {
                  hasData = true;
               }

               if(!hasData) {
                  return -1;
               } else {
                  count = buffer.read(bytes, offset, length);
               }
            } else {
               s1.a_2.p("closed");
               count = 0;
            }

            return count;
      }
   }

   @Override
   public int available() throws IOException {
      switch(this.kind) {
         case 1:
            z8.y_2 bufferedSource = (z8.y_2)this.source;
            int available;
            if(!bufferedSource.p) {
               // The buffered byte count is a long and is capped at Integer.MAX_VALUE, because
               // available() returns an int.
               available = (int)Math.min(bufferedSource.o.o, 2147483647L);
            } else {
               s1.a_2.p("closed");
               available = 0;
            }

            return available;
         default:
            return super.available();
      }
   }

   @Override
   public void close() throws IOException {
      switch(this.kind) {
         case 1:
            ((z8.y_2)this.source).close();
            return;
         default:
            super.close();
      }
   }

   @Override
   public final int read() throws AssetDataSource$AssetDataSourceException, ContentDataSource$ContentDataSourceException, FileDataSource$FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource$RawResourceDataSourceException, UdpDataSource$UdpDataSourceException {
      switch(this.kind) {
         case 0:
            byte[] arr = new byte[1];
            int read = this.read(arr, 0, 1);
            if(read < 0) {
               return -1;
            } else {
               // The & 255 maps the signed byte to 0..255, so a byte of 0xFF is not confused with
               // the -1 end marker.
               return arr[0] & 255;
            }

         default:
            z8.y_2 bufferedSource = (z8.y_2)this.source;
            z8.h buffer = bufferedSource.o;
            int value;
            if(!bufferedSource.p) {
               boolean hasData;
               if(buffer.o == 0L && bufferedSource.n.n(8192L, buffer) == -1L) {
                  hasData = false;
               } else {
                  hasData = true;
               }

               if(!hasData) {
                  return -1;
               }

               value = buffer.readByte();
            } else {
               s1.a_2.p("closed");
               value = 0;
            }

            // Same mask as above: a data byte never collides with -1.
            return value & 255;
      }
   }

   @Override
   public String toString() {
      switch(this.kind) {
         case 1:
            return this.source + ".inputStream()";
         default:
            return super.toString();
      }
   }
}
