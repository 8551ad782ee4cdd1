#!/bin/bash
# STAND-IN FOR THE DEVICE: starts a simulated Vulcano central (stubs/CentralVulcano.java), not the
# real device and not part of the program. It makes a pty pair with socat, /dev/ttyV0 for the
# program (choose "ttyV0" in the program's port dialog) and /dev/ttyV1 for the stand-in, waits for
# both links and runs the stand-in on /dev/ttyV1; Ctrl-C stops both. Options are passed on, e.g.
#   bash stubs/central.sh --modelo "Vulcano 200" --versao 0.2.4 --senha 1234 --dispositivos 0:1,0:2,1:5
# (see the javadoc of CentralVulcano). Needs socat, Java 17 and jSerialComm in ~/.m2 (mvn compile).
cd "$(dirname "$0")/.."
JAR="$HOME/.m2/repository/com/fazecast/jSerialComm/2.11.4/jSerialComm-2.11.4.jar"
[ -f "$JAR" ] || { echo "jSerialComm not in ~/.m2: run mvn -B compile first" >&2; exit 1; }
if [ -e /dev/ttyV0 ] || [ -e /dev/ttyV1 ]; then
    echo "/dev/ttyV0 or /dev/ttyV1 already exists: another pair is running" >&2; exit 1
fi
socat -d -d pty,raw,echo=0,link=/dev/ttyV0,mode=666 pty,raw,echo=0,link=/dev/ttyV1,mode=666 2>/dev/null &
SOCAT=$!
trap 'kill $SOCAT 2>/dev/null; wait $SOCAT 2>/dev/null; rm -f /dev/ttyV0 /dev/ttyV1' EXIT
for i in $(seq 50); do
    [ -e /dev/ttyV0 ] && [ -e /dev/ttyV1 ] && break
    sleep 0.1
done
[ -e /dev/ttyV0 ] && [ -e /dev/ttyV1 ] || { echo "socat made no /dev/ttyV0 and /dev/ttyV1" >&2; exit 1; }
echo "Stand-in central on /dev/ttyV1; in the program choose port ttyV0."
java -cp "$JAR" stubs/CentralVulcano.java "$@"
