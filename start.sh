#!/bin/bash
# Builds the MIDlet JAR and starts it in MicroEmulator 2.0.4 on a 240x400 touch screen, with the
# stand-ins of stubs/: the ad server, named as the run's HTTP proxy, and the touch phone profile.
# The stand-in ad server stops when the emulator is closed. Needs a display (DISPLAY, or xvfb-run).
set -e
cd "$(dirname "$0")"
PORT="${AD_SERVER_PORT:-8099}"

mvn -q -B -DskipTests package
mvn -q -B dependency:build-classpath -Dmdep.includeScope=provided -Dmdep.outputFile=target/emulator.classpath
EMULATOR="$(cat target/emulator.classpath)"

java stubs/adserver/AdServer.java "$PORT" &
AD_SERVER=$!
trap 'kill $AD_SERVER 2>/dev/null' EXIT
for i in $(seq 100); do
    (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null && break
    sleep 0.1
done

java -Dhttp.proxyHost=localhost -Dhttp.proxyPort="$PORT" \
    -cp "$EMULATOR:stubs:target/virus-sorter-1.0.0.jar" org.microemu.app.Main \
    --usesystemclassloader --resizableDevice 240 400 --device device/touchphone.xml \
    --propertiesjad src/main/manifest/MANIFEST.MF app.StartMidlet "$@"
