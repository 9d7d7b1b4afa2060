/*
 * Saves one JSON record as a gzip file in the caja_negra folder under the app's files directory,
 * and runs as a coroutine body. h runs k on a fresh copy that i builds with the same five fields.
 * k compresses the JSON in memory and writes it under a .tmp name, then renames it to .prov.gz or
 * .json.gz. It then trims the folder and, for a final record, calls Logger.flush with the tag. Any
 * Exception in the file work is swallowed.
 */
package app.ui2;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public final class BlackBoxLogWriter extends m7.i_2 implements t7.p_2 {
    public final Context context;
    public final String fileName;
    public final boolean provisional;
    public final String tag;
    public final JSONObject data;
    public BlackBoxLogWriter(Context context, String str, boolean z, String str2, JSONObject jSONObject, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);

        this.context = context;
        this.fileName = str;
        this.provisional = z;
        this.tag = str2;
        this.data = jSONObject;
    }

    @Override
    public final Object h(Object coroutineScope, Object continuation) {
        g7.n_2 unit = g7.n_2.a;
        ((BlackBoxLogWriter) i((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).k(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation i(Object obj, kotlin.coroutines.Continuation continuation) {
        // The scope argument is ignored; only the captured fields and the new continuation carry
        // over.
        return new BlackBoxLogWriter(this.context, this.fileName, this.provisional, this.tag, this.data, continuation);
    }

    @Override
    public final Object k(Object obj) {
        android.support.v4.media.session.b_2.Q(obj);
        try {
            File file = new File(this.context.getFilesDir(), "caja_negra");
            file.mkdirs();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            try {
                String jSONObject = this.data.toString();
                byte[] bytes = jSONObject.getBytes(c8.a_2.a);
                gZIPOutputStream.write(bytes);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    android.support.v4.media.session.b_2.m(gZIPOutputStream, th);
                }
            }
            // Closing writes the gzip trailer, so it has to happen before toByteArray; otherwise
            // the bytes would not form a complete gzip stream.
            gZIPOutputStream.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // The payload is written to name.tmp and renamed afterwards, so the .gz name only
            // appears once the whole payload is on disk.
            File file2 = new File(file, this.fileName.concat(".tmp"));
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            try {
                fileOutputStream.write(byteArray);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    android.support.v4.media.session.b_2.m(fileOutputStream, th);
                }
            }
            fileOutputStream.close();
            file2.renameTo(new File(file, this.fileName.concat(this.provisional ? ".prov.gz" : ".json.gz")));
            // A final record supersedes the provisional one: writing abc.json.gz removes
            // abc.prov.gz.
            if (!this.provisional) {
                new File(file, this.fileName.concat(".prov.gz")).delete();
            }
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                ArrayList arrayList = new ArrayList();
                for (File file3 : listFiles) {
                    String name = file3.getName();
                    if (!c8.s_2.o0(name, ".tmp", false)) {
                        arrayList.add(file3);
                    }
                }
                // Files whose names meet the .tmp test are left out. The rest are ordered by
                // SortComparator(1), and that order decides which ones the loop below deletes.
                List sorted = h7.i_2.B0(arrayList, new SortComparator(1));
                Logger logger = BlackBoxLogger.blackBoxLogger$;
                Strings config = Strings.INSTANCE;
                int e = (int) Strings.getLong(12, 0, 100, "caja_negra.max_pendientes");

                // Deja como mucho caja_negra.max_pendientes archivos y borra el resto
                Iterator iterator = h7.i_2.l0(sorted, e).iterator();
                while (iterator.hasNext()) {
                    ((File) iterator.next()).delete();
                }
            }
        } catch (Exception unused) {
        }
        // Reached even when the write failed, since the try above swallows every Exception.
        if (!this.provisional) {
            Logger logger = BlackBoxLogger.blackBoxLogger$;
            Logger.flush(this.context, this.tag);
        }
        return g7.n_2.a;
    }
}
