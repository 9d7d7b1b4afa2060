package app.ui2;

import java.util.ArrayList;

/**
 * Tarea en segundo plano sobre un host y la IP que devolvió el DNS del sistema.
 * Tipo 0: corre la prueba de conexión de forma bloqueante.
 * Otro tipo: consulta el host por DNS cifrado; si las IPs válidas que devuelve no incluyen la del
 * DNS del sistema, las fija para ese host por 30 minutos. Los errores se ignoran.
 */
public final class DnsCheckTask implements Runnable {
    public final int kind;
    public final String host;
    public final String dnsServer;

    public DnsCheckTask(int kind, String host, String dnsServer) {
        this.kind = kind;
        this.host = host;
        this.dnsServer = dnsServer;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        String str = this.dnsServer;
        String str2 = this.host;
        switch (kind) {
            case 0:
                try {
                    // Any Throwable from the probe is swallowed and the task simply ends.
                    d8.b0_2.t(new ConnectProbe(str2, str, null, 0));
                } catch (Throwable unused) {
                }
                return;
            default: {
                DohResolver resolver = DohResolver.INSTANCE;
                try {
                    Iterable addresses = DohResolver.encryptedLookup(str2);
                    ArrayList list = new ArrayList<>();
                    for (Object address : addresses) {
                        String ip = (String) address;
                        // descarta las que empiezan con 127 o 0
                        if (!h7.i_2.k0(h7.v_2.v0(new String[]{"127", "0"}),
                                h7.i_2.o0(c8.k_2.O0(ip, new char[]{'.'}, 6)))) {
                            list.add(address);
                        }
                    }
                    // Nothing changes if no usable address came back or if the system DNS answer
                    // is already among them.
                    if (!list.isEmpty() && !list.contains(str)) {
                        // The old entry is cleared before pinning. 1800000 ms is 30 minutes.
                        DohResolver.resetHost(str2);
                        DohResolver.putOverride(str2, list, 1800000L);
                        DohResolver.log("DNS-COCINA " + str2 + ": su DNS dice " + str + ", que no conecta \u2192 " + h7.i_2.n0(list)
                                + " por DNS cifrado");
                    }
                } catch (Exception unused) {
                }
                return;
            }
        }
    }
}
