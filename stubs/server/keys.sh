#!/usr/bin/env bash
# Settings for reaching the stand-in exam server (ExamServer.java) on this machine, in target/stub:
# a hosts file that points the app's two host names at 127.0.0.1 (-Djdk.net.hosts.file), and one
# PKCS12 store that is the server's key store and the test JVM's trust store.
set -eu
cd "$(dirname "$0")/../.."
mkdir -p target/stub
printf '127.0.0.1 localhost\n127.0.0.1 app-host.example app-server.example\n' > target/stub/hosts
[ -f target/stub/stub.p12 ] || keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=app-host.example" -ext "SAN=dns:app-host.example,dns:app-server.example,ip:127.0.0.1" \
    -ext "EKU=serverAuth" -storetype PKCS12 -keystore target/stub/stub.p12 -storepass changeit -keypass changeit
